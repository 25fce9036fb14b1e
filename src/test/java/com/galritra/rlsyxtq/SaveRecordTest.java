/*
 * Checks that a player save round-trips. The test builds just enough game context to run
 * rms_write_player without a level and sets every saved field to a distinctive value. It then
 * writes record s24_player2, wipes those fields and reads the record back. Each assertion compares
 * one restored field with what was written. The order of setup, write, clear and read matters: the
 * clear step is what proves the values come from the record and not from memory.
 */
package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core123.DeviceManager;
import org.meteoroid.core123.JavaApplicationManager;
import org.robolectric.Robolectric;

/** What rms_write_player stores in s24_playerN, rms_read_player gives back, field by field (shipped item data). */
@RunWith(GameRunner.class)
public class SaveRecordTest {
    @Test
    public void playerRecordRoundTrip() throws Exception {
        // The game's context without starting it: an activity that is never created lends prefs, assets and files.
        MeteoroidActivity.instance = Robolectric.buildActivity(MeteoroidActivity.class).get();
        // Record storage is set up on the activity before the write needs it.
        JavaApplicationManager.getInstance().initRMS(MeteoroidActivity.instance);
        DeviceManager.loadDevice(MeteoroidActivity.instance);
        DeviceImage.ani_res_init();
        // Saving reads life and MP from the level's player: a bare one, without a level (test-only allocation).
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        // theUnsafe is a private static field, so it is opened and then read with a null target.
        f.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
        // allocateInstance skips the constructors, so both objects hold only default fields plus
        // the three values set below.
        InGame.daGame = (InGame) unsafe.allocateInstance(InGame.class);
        InGame.daGame.localPlayer = (Agent) unsafe.allocateInstance(Agent.class);
        InGame.daGame.localPlayer.life = 321;
        InGame.daGame.localPlayer.MAX_MP = 400;
        InGame.daGame.localPlayer.MP = 123;

        InGame.initPlayerData();
        InGame.isEnterlevel_28 = true;
        InGame.isMeetNW = true;
        InGame.dramaedId = 5;
        MovingObject.CUR_EXP = 123456789L;
        MovingObject.money = 54321;
        MovingObject.soul = 777;
        MovingObject.curAniWeapon = 2;
        // The expected 24x13 after read-back means 10 of item 24 were already there before these 3
        // were added.
        Agent.addGoods((byte) 24, (byte) 3);
        Agent.addGoods((byte) 29, (byte) 4);
        Agent.gear.addElement(new Equip((byte) 7, (byte) 3, (short) 60));
        Agent.addMyEquip(new Equip((byte) 0, (byte) 2, (short) 15));
        InGame.star_Accesskey = 24;
        InGame.pound_Accesskey = 28;
        // Two upgrades; the read-back expects rank 3.
        Agent.skyEye.upgrade();
        Agent.skyEye.upgrade();
        Agent.skyDog.activate = false;
        GameStage.game_rank = 2;
        GameStage.game_sim_soul = 2600;
        GameStage.game_storage_k = 1;

        GameStage.rms_write_player("s24_player2");
        // Each saved field is set to something other than what was written, so a read that
        // restored nothing would fail the asserts.
        InGame.clearPlayerDate();
        InGame.dramaedId = -1;
        MovingObject.money = MovingObject.soul = 0;
        // With both skills nulled, the read must build new Skill objects; otherwise the asserts on
        // them throw NullPointerException.
        Agent.skyEye = Agent.skyDog = null;
        GameStage.game_rank = 0;
        GameStage.game_sim_soul = GameStage.game_storage_k = 0;

        GameStage.rms_read_player("s24_player2");
        assertTrue(InGame.isEnterlevel_28);
        assertTrue(InGame.isMeetNW);
        // None of these flags was set before the write, so each must come back false.
        assertFalse(InGame.isEnterLevel_10 || InGame.isFightSGB || InGame.isBack);
        assertEquals(5, InGame.dramaedId);
        assertEquals(123456789L, MovingObject.CUR_EXP);
        // Life and MP come back in Agent's static player fields, not on the allocated player.
        assertEquals(321, Agent.player_life);
        assertEquals(123, Agent.player_mp);
        assertEquals(54321, MovingObject.money);
        assertEquals(777, MovingObject.soul);
        assertEquals(2, MovingObject.curAniWeapon);
        assertEquals("24x13, 28x10, 29x4, ", goods(Agent.items));
        assertEquals("7 r3 s60, ", goods(Agent.gear));
        // The expected string has seven worn slots: the equip added in slot 0, five empty slots,
        // and item 23 in the last slot, which this test never adds itself.
        assertEquals("0 r2 s15, -, -, -, -, -, 23 r1 s0, ", worn());
        assertEquals(24, InGame.star_Accesskey);
        assertEquals(28, InGame.pound_Accesskey);
        assertTrue(Agent.skyEye.activate);
        assertEquals(3, Agent.skyEye.rank);
        assertFalse(Agent.skyDog.activate);
        assertEquals(2, GameStage.game_rank);
        assertEquals("kept in prefs beside the record", 2600, GameStage.game_sim_soul);
        assertEquals(1, GameStage.game_storage_k);
    }

    /** id x amount of items, or id rank soul of gear, in order. */
    private static String goods(java.util.Vector<?> v) {
        StringBuilder s = new StringBuilder();
        // Equip elements print id, rank and soul; any other element is cast to GoodsApi and prints
        // id and amount.
        for (Object o : v) {
            s.append(o instanceof Equip ? ((Equip) o).id + " r" + ((Equip) o).rank + " s" + ((Equip) o).currentSoul
                    : ((GoodsApi) o).id + "x" + ((GoodsApi) o).amount).append(", ");
        }
        return s.toString();
    }

    private static String worn() {
        StringBuilder s = new StringBuilder();
        for (Equip e : Agent.myEquip) {
            // Empty slots print as "-" so that each slot keeps its position in the string.
            s.append(e == null ? "-" : e.id + " r" + e.rank + " s" + e.currentSoul).append(", ");
        }
        return s.toString();
    }
}
