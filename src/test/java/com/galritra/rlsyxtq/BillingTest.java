/*
 * Calls IAPListener.onBillingFinish directly with a refused result (401) and a paid one (102). The
 * setup builds an activity that is never created and a Main and canvas that never start. It then
 * resets the order and grant statics, so each test starts from the activation screen with sendsb
 * at 1. Each test checks the flags in memory and then reads the stored activation back.
 */
package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import sun.misc.Unsafe;

/** IAPListener.onBillingFinish on the activation order (id 0): paid runs DeviceUtils.cg, anything else DeviceUtils.sb. */
@RunWith(GameRunner.class)
public class BillingTest {
    private IAPListener listener;

    @Before
    public void activationOrdered() throws Exception {
        MeteoroidActivity a = Robolectric.buildActivity(MeteoroidActivity.class).get();
        MeteoroidActivity.instance = a;
        // Main and its canvas without their start-up (which loads the whole game): cg and sb touch only the game's state.
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        // allocateInstance makes the objects without running any constructor, so all their fields
        // stay at default values.
        Unsafe u = (Unsafe) f.get(null);
        Main.instance = (Main) u.allocateInstance(Main.class);
        Main.instance.canvas = (DeviceUtils) u.allocateInstance(DeviceUtils.class);
        // IAPHandler takes the activity's main looper, so its messages run only when that looper
        // is idled.
        listener = new IAPListener(a, new IAPHandler(a));
        a.ide = 0;
        DeviceUtils.is_jhts = true;
        DeviceUtils.sendsb = 1;
        DeviceUtils.player_aim_k = 0;
        GameStage.game_sim_soul = 0;
        GameStage.game_storage_k = 0;
        GameStage.game_shop_a = 0;
    }

    @Test
    public void refusedClosesTheScreenAndGrantsNothing() {
        listener.onBillingFinish(401, new HashMap<String, String>());
        assertFalse(DeviceUtils.is_jhts);
        assertEquals(2, DeviceUtils.sendsb); // back to the main menu
        // levaelread reloads player_aim_k from storage, so 0 here shows that nothing was recorded.
        DeviceUtils.levaelread();
        assertEquals(0, DeviceUtils.player_aim_k);
        assertEquals(0, GameStage.game_sim_soul);
        assertEquals(0, GameStage.game_storage_k);
    }

    @Test
    public void paidActivatesAndKeepsIt() {
        listener.onBillingFinish(102, new HashMap<String, String>());
        assertFalse(DeviceUtils.is_jhts);
        assertEquals(0, DeviceUtils.sendsb);
        assertEquals(1000, GameStage.game_sim_soul);
        assertEquals(1, GameStage.game_storage_k);
        // Zeroing first proves that the 1 read next comes from storage, not from memory.
        DeviceUtils.player_aim_k = 0;
        DeviceUtils.levaelread();
        assertEquals(1, DeviceUtils.player_aim_k);
        // As above, for game_storage_k through loadRMS_K.
        GameStage.game_storage_k = 0;
        GameStage.loadRMS_K();
        assertEquals(1, GameStage.game_storage_k);
    }
}
