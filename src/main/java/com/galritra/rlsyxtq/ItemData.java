/*
 * Holds one item's parameters, filled by a constructor that reads one record from a binary stream.
 */
package com.galritra.rlsyxtq;

import java.io.DataInputStream;

public class ItemData {
	/**
	 * 用于保存每个道具的各项参数
	 */
	public String name;
	public String introduction = "";
	public byte type;
	public byte sp;
	public byte ID = -1;
	/**
	 * 血量基础值以及成长
	 */
	public short hp = 0;
	public byte hpGrowth = 0;
	/**
	 * 魔法基础值以及成长
	 */
	public short mp = 0;
	public byte mpGrowth = 0;
	public byte rank = 0;
	public byte rankLimit = 0;
	/**
	 * 攻击基础值以及成长
	 */
	public short attack = 0;
	public byte attGrowth = 0;
	/**
	 * 防御基础值以及成长
	 */
	public short def = 0;
	public byte defGrowth = 0;
	/**
	 * 暴击基础值以及成长
	 */
	public short crit = 0;
	public byte critGrowth = 0;
	/**
	 * 连击基础值以及成长
	 */
	public short combo = 0;
	public byte comboGrowth = 0;
	/**
	 * 灵魂锁信息
	 */
	public short[] soul;
	public byte rankUpNum;
	/**
	 * 期限，读入值乘以 400
	 */
	public long time;
	public byte lives;
	public int sellPrice, price;
	public boolean isUseInmidlet;

	/**
	 * Fields are read in the exact order of the record layout, so moving any read shifts every
	 * later field. The stream is left at the start of the next record.
	 */
	public ItemData(DataInputStream dis) throws Exception {
		type = dis.readByte();
		name = dis.readUTF();
		introduction = dis.readUTF();
		// Any byte other than 1 gives false.
		isUseInmidlet = dis.readByte() == 1;
		price = dis.readInt();
		sellPrice = dis.readInt();
		// Stored IDs count from one: a stored 5 becomes ID 4, and a stored 0 becomes -1.
		ID = (byte) (dis.readByte() - 1);
		rank = dis.readByte();
		rankLimit = dis.readByte();
		hp = dis.readShort();
		hpGrowth = dis.readByte();
		mp = dis.readShort();
		mpGrowth = dis.readByte();
		attack = dis.readShort();
		attGrowth = dis.readByte();
		def = dis.readShort();
		defGrowth = dis.readByte();
		crit = dis.readShort();
		critGrowth = dis.readByte();
		combo = dis.readShort();
		comboGrowth = dis.readByte();
		time = (long) (dis.readLong() * 400);
		lives = dis.readByte();
		sp = dis.readByte();
		rankUpNum = dis.readByte();
		// rankUpNum sets how many shorts follow. Zero yields an empty array, and a negative count
		// throws NegativeArraySizeException.
		soul = new short[rankUpNum];

		for (int i = 0; i < rankUpNum; i++) {
			soul[i] = dis.readShort();
		}
	}
}
