/*
 * Drives GameStage.is_okshop2 directly, with no level or screen, to check soul-item prices and
 * effects. It then reloads prefs with loadRMS_K to check that each purchase was stored. The
 * expected numbers give the prices: item 0 costs 1800, since 2000 leaves 200. Item 1 costs 2000
 * and adds 10000 money, item 3 costs 5000, item 5 costs 500 and item 6 costs 2500.
 */
package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Soul items of the essence shop (GameStage.is_okshop2): each takes its souls, gives its effect, and is kept in prefs "simk". */
@RunWith(GameRunner.class)
public class SoulRulesTest {
    @Before
    public void prefs() {
        // An activity that is never created still gives access to the prefs the shop saves to.
        MeteoroidActivity.instance = Robolectric.buildActivity(MeteoroidActivity.class).get();
    }

    /** Buys soul item i holding souls; returns the souls left. */
    private static int buy(int i, int souls) {
        GameStage.game_sim_soul = souls;
        // game_shop_a is zeroed first, so a 3 after the call comes from this purchase.
        GameStage.game_shop_a = 0;
        GameStage.game_shop_state_2 = i;
        GameStage.is_okshop2(0, 0);
        return GameStage.game_sim_soul;
    }

    @Test
    public void eachItemTakesItsSoulsAndIsSaved() {
        MovingObject.money = 5;
        assertEquals(200, buy(0, 2000));
        assertEquals(2, GameStage.EXP_Multiple);
        assertEquals(0, buy(1, 2000));
        assertEquals(10005, MovingObject.money);
        assertEquals(1, buy(3, 5001));
        assertTrue(GameStage.regain_HM_k);
        assertEquals(0, buy(5, 500));
        assertEquals(1, GameStage.retlife);
        assertEquals(0, buy(6, 2500));
        assertEquals(1, GameStage.game_storage_k);

        GameStage.EXP_Multiple = 1;
        GameStage.regain_HM_k = false;
        GameStage.retlife = 0;
        GameStage.game_storage_k = 0;
        GameStage.game_sim_soul = 7;
        // Every field is first reset to a value that differs from what was bought, so the asserts
        // show that loadRMS_K restored them. Souls come back as 0, the amount the last buy left.
        GameStage.loadRMS_K();
        assertEquals(0, GameStage.game_sim_soul);
        assertEquals(2, GameStage.EXP_Multiple);
        assertTrue(GameStage.regain_HM_k);
        assertEquals(1, GameStage.retlife);
        assertEquals(1, GameStage.game_storage_k);
        assertEquals(1800, buy(0, 1800)); // EXP x2 is held already: nothing taken
    }

    @Test
    public void tooFewSoulsAreRefused() {
        GameStage.retlife = 0;
        MovingObject.money = 0;
        // 499 is one short of item 5's 500: nothing is taken, retlife stays 0 and game_shop_a
        // turns 3.
        assertEquals(499, buy(5, 499));
        assertEquals(3, GameStage.game_shop_a);
        assertEquals(0, GameStage.retlife);
        assertEquals(1999, buy(1, 1999));
        assertEquals(0, MovingObject.money);
    }
}
