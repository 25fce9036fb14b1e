/*
 * Builds the goods object for an item ID: the item table's type byte picks a Drug for ITEM_DRUG
 * and an Equip for any other type, listed or not.
 */
package com.galritra.rlsyxtq;

public class GoodsFactory { 
	public static final byte ITEM_WEAPON = 0;
	public static final byte ITEM_HELMET = 1;
	public static final byte ITEM_ARMOUR = 2;
	public static final byte ITEM_SHOE = 3;
	public static final byte ITEM_RING = 4;
	public static final byte ITEM_ACCE = 5;
	public static final byte ITEM_MAGIC = 6;
	public static final byte ITEM_DRUG = 7;

	public GoodsFactory() {
	}
	public static GoodsApi createGoods(byte ID){
		byte goodsType=MovingObject.itemData[ID].type; 
		GoodsApi goods=null;
		switch(goodsType){
		case ITEM_DRUG:
			goods=new Drug(ID);
			break;
		default:
			goods=new Equip(ID);
		}
		return goods;
	}
}
