/*
 * Checks gear upgrades against a hand-built item record. Each upgrade spends the listed soul
 * price, raises the rank and adds growth times the new rank over ten to each stat. Upgrades stop
 * once the listed prices run out, and a saved rank rebuilds the same stats.
 */
package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Gear upgrades: souls gate each step, growth scales with the new rank, the count is capped. */
@RunWith(GameRunner.class)
public class EquipTest {
    /** One item record as Items.dat holds it: attack 10 (+25), hp 5 (+10), two upgrades for 100 and 200 souls. */
    private static Equip sword() throws Exception {
        // Writes the record field by field in the order ItemData reads it; each stat is a short
        // base followed by a byte of growth.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeByte(1);
        o.writeUTF("sword");
        o.writeUTF("");
        o.writeByte(0);
        o.writeInt(300);
        o.writeInt(150);
        o.writeByte(1);
        o.writeByte(0);
        o.writeByte(0);
        int[][] stats = {{5, 10}, {0, 0}, {10, 25}, {0, 0}, {0, 0}, {0, 0}}; // hp, mp, attack, def, crit, combo
        for (int[] s : stats) {
            o.writeShort(s[0]);
            o.writeByte(s[1]);
        }
        o.writeLong(0);
        o.writeByte(0);
        o.writeByte(0);
        // The count of upgrade prices, here two, is what caps the rank.
        o.writeByte(2);
        o.writeShort(100);
        o.writeShort(200);
        // The item table is static and shared, so each test rebuilds it; index 0 picks this only
        // record.
        MovingObject.itemData = new ItemData[] {new ItemData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())))};
        return new Equip((byte) 0);
    }

    @Test
    public void upgradeNeedsSoulsAndStopsAtItsLimit() throws Exception {
        Equip e = sword();
        assertEquals(100, e.nextGradeNeedSoul);
        e.currentSoul = 99;
        assertFalse(e.upgrade());
        assertEquals(0, e.rank);

        e.currentSoul = 100;
        assertTrue(e.upgrade());
        assertEquals(1, e.rank);
        // Integer growth: 1 * 25 / 10 = 2, so attack is 12; hp gains 1 * 10 / 10 = 1.
        assertEquals(10 + 1 * 25 / 10, e.attack);
        assertEquals(5 + 1, e.hp);
        assertEquals(0, e.currentSoul);
        assertEquals(200, e.nextGradeNeedSoul);

        e.currentSoul = 200;
        assertTrue(e.upgrade());
        // Adds growth for the new rank onto the current value: 12 + 2 * 25 / 10 = 17.
        assertEquals(12 + 2 * 25 / 10, e.attack);
        e.currentSoul = 30000;
        assertFalse(e.isUpgrade());
        assertFalse(e.upgrade());
        assertEquals(2, e.rank);
    }

    @Test
    public void savedRankIsReplayedAndSoulRestored() throws Exception {
        sword();
        // Asks for rank 3 but ends at 2 with attack 17, as after two upgrades, and keeps the 42
        // souls.
        Equip e = new Equip((byte) 0, (byte) 3, (short) 42);
        assertEquals(2, e.rank);
        assertEquals(17, e.attack);
        assertEquals(42, e.currentSoul);
    }
}
