/*
 * Models a wearable item whose stats grow as it ranks up by spending accumulated soul. The
 * constructor copies base stats from item data and reads the first soul cost from the soul table.
 * upgrade() raises the rank and each stat by rank-scaled growth, then loads the next cost.
 * updateAttribute adds the item's stats to an Agent when worn and subtracts them when removed.
 */
package com.galritra.rlsyxtq;

public class Equip extends GoodsApi {

    public boolean is_zb;//是否已经装备
    public byte hpGrowth = 0;//生命值成长
    public byte mpGrowth = 0;//Mp成长

    public byte rank = 0;//当前等级
    public byte rankLimit = 0;//等级限制
    public byte rankUpNum;//可以升级的次数
    public byte rankMax;//升级到最高的等级
    public short attack = 0;//攻击力
    public byte attGrowth = 0;//攻击力成长

    public short def = 0;//防御力
    public byte defGrowth = 0;//防御力成长

    public short crit = 0;//暴击
    public byte critGrowth = 0;//暴击成长

    public short combo = 0;//连击
    public byte comboGrowth = 0;//连击成长

    public byte sp;//sp值

    public short[] soul;//升级灵魂
    public byte alreadyUp = 0;//记录已经升级了的次数

    public short currentSoul;//当前累积的灵魂值，不小于nextGradeNeedSoul就可以升级了
    public short nextGradeNeedSoul;//下一次升级需要的灵魂值

    public Equip(byte id) {
        super();
        ItemData itemData = setBasicAttri(id);
        this.hpGrowth = itemData.hpGrowth;
        this.mpGrowth = itemData.mpGrowth;
        this.rank = itemData.rank;
        this.rankLimit = itemData.rankLimit;
        this.rankUpNum = itemData.rankUpNum;
        // This is the rank reached after all allowed upgrades. For example, rank 1 with 5 upgrades
        // gives 6; the byte cast wraps past 127.
        this.rankMax = (byte) (this.rank + this.rankUpNum);
        this.attack = itemData.attack;
        this.attGrowth = itemData.attGrowth;
        this.def = itemData.def;
        this.defGrowth = itemData.defGrowth;
        this.crit = itemData.crit;
        this.critGrowth = itemData.critGrowth;
        this.combo = itemData.combo;
        this.comboGrowth = itemData.comboGrowth;
        this.sp = itemData.sp;
        this.soul = itemData.soul;
        this.alreadyUp = 0;//刚生成的升级记录为0
        // If the soul table is empty, nextGradeNeedSoul keeps its default of 0.
        if (alreadyUp < soul.length) {
            this.nextGradeNeedSoul = soul[alreadyUp];
        }
    }

    /**
     * Rebuilds a saved item by replaying curRank minus 1 upgrades, filling currentSoul to the
     * current cost before each so upgrade() passes its soul check. The saved soul value is
     * assigned last, overwriting whatever the replay left.
     */
    public Equip(byte id, byte curRank, short curSoul) {
        this(id);
        for (int i = 1; i < curRank; i++) {
            currentSoul = this.nextGradeNeedSoul;
            upgrade();
        }
        this.currentSoul = curSoul;
    }

    @Override
    public void use() {
    }

    //判断是否可以升级
    public boolean isUpgrade() {
        return alreadyUp < rankUpNum;
    }

    //升级
    public boolean upgrade() {
        boolean down = false;
        if (alreadyUp < rankUpNum && currentSoul >= nextGradeNeedSoul) {
            this.rank++;
            alreadyUp++;
            // Growth is applied with the new rank in tenths and integer division. For example,
            // rank 3 with hpGrowth 15 adds 45/10 = 4.
            this.hp += this.rank * this.hpGrowth / 10;
            this.mp += this.rank * this.mpGrowth / 10;
            this.attack += this.rank * this.attGrowth / 10;
            this.def += this.rank * this.defGrowth / 10;
            this.crit += Tools.round(this.rank * this.critGrowth, 10) / 10;
            // Combo grows by the flat growth amount, not scaled by rank.
            this.combo += this.comboGrowth;
            // Past the last table entry, currentSoul is kept and the previous cost stays in place.
            if (alreadyUp < soul.length) {
                currentSoul = 0;
                nextGradeNeedSoul = soul[alreadyUp];
            }
            down = true;
        }
        return down;
    }

    @Override
    public String getIntro() {
        String str = super.getIntro();
        // Placeholders $0 to $5 in the intro text are replaced with the current stat values.
        str = replace(str, "$0", (int) this.attack + "");
        str = replace(str, "$1", (int) this.def + "");
        str = replace(str, "$5", (int) this.combo + "");
        str = replace(str, "$4", (int) this.crit + "");
        str = replace(str, "$2", (int) this.hp + "");
        str = replace(str, "$3", (int) this.mp + "");
        return str;
    }

    public void updateAttribute(Agent ag, boolean isWear) {
        if (isWear) {
            ag.maxLife += this.hp;
            ag.addLife(this.hp);
            ag.MAX_MP += this.mp;
            ag.addMp(this.mp);
            ag.CriticalHitRate += this.crit;
            ag.comboNum += this.combo;
            ag.att_power_low += this.attack;
            // Attack shifts both ends of the attack range by the same amount.
            ag.att_power_high += this.attack;
            ag.def += this.def;
        } else {
            // Removing lowers only the maxima and leaves current life and mana as they are, while
            // wearing also raises the current values.
            ag.maxLife -= this.hp;
            ag.MAX_MP -= this.mp;
            ag.CriticalHitRate -= this.crit;
            ag.comboNum -= this.combo;
            ag.att_power_low -= this.attack;
            ag.att_power_high -= this.attack;
            ag.def -= this.def;
        }
    }
}
