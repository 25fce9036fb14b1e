/*
 * Models one player skill whose MP cost, cooldown and gold and soul values come from a flat table
 * indexed by id. Upgrades double gold and soul and add 10 MP per rank, while the readiness check
 * and bar scaling read the shared game clock and the local player's MP.
 */
package com.galritra.rlsyxtq;

public class Skill {
	public byte rank = -1;
	public byte rankMax;
	public boolean activate;
	public byte id;
	public byte useMp;//技能消耗的MP
	/**
	 * Four entries per id: MP, cooldown units, gold, soul; id 1 reads indices 4 to 7, giving a
	 * cooldown of 12*400 = 4800.
	 */
	public short[]skillbyte = new short[]{20,20,400,200,20,12,300,100};
	public short doGold;
	public short doSoul;
	public long coolTime;//冷却时间
	public long useTime;//上一次使用的时间
	public String name;
	private String intro;
	public String[] skillIntro = new String[]{"使用第三只眼射出净化世间一切妖物的圣光，会对画面中全体敌人造成连续五次的巨大伤害。",
			"召唤哮天犬对敌人进行火焰突袭，对面向的敌人造成连续物理伤害。"};
	public String[] skillName = new String[]{"三眼天目","天犬破军"};
	
	//constructor 这个技能只提供设置技能id
	public Skill(int id)
	{
		// Only ids 0 and 1 have names and table rows.
		this.id = (byte)id;
		this.name = skillName[id];
		this.intro = skillIntro[id];
		
		useMp = (byte)skillbyte[0+id*4];
		coolTime = skillbyte[1+id*4]*400;
		doGold = skillbyte[2+id*4];
		doSoul = skillbyte[3+id*4];
		this.rank = 1;
		this.rankMax = 4;
		this.activate = true;
		// Setting the last use one cooldown back makes the skill ready at once.
		useTime =  (-coolTime);
		
		DeviceImage.res_load(DeviceImage.ANI_BULLET_NAME[id+1]);
		
		System.out.println(DeviceImage.ANI_BULLET_NAME[id+1]+"//DeviceImage.ANI_BULLET_NAME[id+1]"+id+1);
		
	}
	
	public void setRank(int nRank)
	{
		// Rank starts at 1, so setRank(3) calls upgrade twice.
		for (int i = 1; i < nRank; i ++)
		{
			upgrade();
		}
	}
	
	public String getIntro()
	{
		return intro;
	}
	
	
	//技能升级
	public boolean upgrade()
	{
		if(rank>=rankMax)
			return false;
		else
		{
			rank+=1;
			useMp+=10;
			doSoul = (short) (doSoul<<1);
			doGold = (short) (doGold<<1);
		}
		return true;
	}
	
	public void setActivate(boolean a)
	{
		activate = a;
	}
	
	public boolean getIsUse()
	{
		if(DeviceUtils.gameTime - useTime >= coolTime && InGame.daGame.localPlayer.MP >= useMp)
		{
			return true;
		}
		return false;
	}
	
	//按冷却进度缩放给定的长度
	public int getHW(int devicehight)
	{
		if(!(DeviceUtils.gameTime - useTime < coolTime || InGame.daGame.localPlayer.MP >= useMp))
		{
			return devicehight;
		}
		// With half the cooldown gone, cur is 127, so a length of 100 gives (100*127+127)>>8 = 50.
		long cur = (DeviceUtils.gameTime - useTime)*255/coolTime;
		if(cur<0)cur=0;
		if(cur>255)cur=255;
		return (int)(devicehight*cur + 127 >> 8);
	}
	
}
