/*
 * Holds one inventory item. setBasicAttri copies one entry of the shared MovingObject.itemData
 * table into the item's fields, and after that the getters and setters read and change those
 * fields. getPrice applies the static discount, which all items share. Subclasses can override the
 * empty use method, and replace is a standalone substring helper.
 */
package com.galritra.rlsyxtq;


public abstract class GoodsApi {

	public final static byte ITEM_DEFULT_WEAPON = 0;
    public final static byte ITEM_BIG_ADD = 8;
    public final static byte ITEM_SMALL_ADD = 6;
    public final static byte ITEM_MIDDLE_ADD = 7;
    public final static byte ITEM_JZHHD = 9;
    public final static byte ITEM_JD = 10;
    public final static byte ITEM_SMALL_BLOOD = 24;
    public final static byte ITEM_MIDDLE_BLOOD = 25;
    public final static byte ITEM_BIG_BLOOD = 26;
    public final static byte ITEM_DEFULT_MAGIC = 23;
    public final static byte ITEM_SMALL_MAGIC = 28;
    public final static byte ITEM_MIDDLE_MAGIC = 29;
    public final static byte ITEM_BIG_MAGIC = 30;
    
    public static final String strAtt = "$0";//攻击力；
    public static final String strDef = "$1";//防御力；
    public static final String strHp = "$2";//hp;
    public static final String strMp = "$3";//mp;
    public static final String strCrit = "$4";//暴击;
    public static final String strCombo = "$5";//连击;
    
    public static int discount = 0;
    
	public byte id = 0;
	public byte amount = 1;
	public byte type = 0;
	public String name = "";
	private String intro = "";
	
	public boolean isUseInmidlet=false;
	private int price = 0;
	public int sellPrice = 0;
	public byte imgID = 0;
	public short hp = 0;
	public short mp = 0;
    public String [] strSZ;
    
	/**
	 * Copies entry _id and returns it so that callers can read more of its fields. A negative
	 * sellPrice is clamped to 0, and amount resets to 1. imgID is taken from the entry's ID field,
	 * not from _id.
	 */
	public ItemData setBasicAttri(byte _id){
		id = _id;
		ItemData data = MovingObject.itemData[_id];
		type = data.type;
		name = data.name;
		intro = data.introduction;
		isUseInmidlet = data.isUseInmidlet;
		price = data.price;
		sellPrice = data.sellPrice;
		if (sellPrice < 0) {
			sellPrice = 0;
		}
		imgID = data.ID;
		hp = data.hp;
		mp = data.mp;
		amount = 1;
		return data;
	}
	
	public void use() {
	}
	
	/**
	 * amount is a byte, so the sum wraps past 127; for example, 120 plus 10 gives -126.
	 */
	public void addNum(byte bNum) {
		amount += bNum;
	}

	public void setAmount(byte amount) {
		this.amount = amount;
	}
	
	/**
	 * String替换函数
	 * @param where 被替换的字符串
	 * @param from 被替换串
	 * @param to 替换串
	 * @return 替换后的字符串
	 */
	public static String replace(String where, String from, String to) {
	    // Each pass finds from at or after i and splices to into its place. The loop stops when no
	    // match remains or when fewer than from.length() chars lie at or after i. For example,
	    // replace("$0 atk", "$0", "12") gives "12 atk".
	    int len = from.length();
	    for (int i = 0, j = 0; (i + len) <= where.length(); ) {
	    	i = where.indexOf(from, i);
	    	if (i == -1) {
	    		break;
	    	} else {
	    		j = i + len;					
	    	}
	    	where = where.substring(0, i) + to + where.substring(j, where.length());
	    }
		return where;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public boolean isUseInmidlet() {
		return isUseInmidlet;
	}

	public void setUseInmidlet(boolean isUseInmidlet) {
		this.isUseInmidlet = isUseInmidlet;
	}

	/**
	 * A discount of 0 returns the base price. Otherwise the reduction price*(10-discount)/10 uses
	 * integer division; for example, price 95 with discount 8 gives 95 - 190/10, which is 76.
	 */
	public int getPrice() {
		return ((discount==0)?price:(price-price*(10-discount)/10));
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(int sellPrice) {
		this.sellPrice = sellPrice;
	}

	public byte getImgID() {
		return imgID;
	}

	public void setImgID(byte iD) {
		imgID = iD;
	}
}
