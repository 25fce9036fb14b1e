package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The gift pack, opened from the merchant in play: buying orders pack 6 from billing; refused, the pack stays up and
 * grants nothing; paid (test-only billing), DeviceUtils.cg closes it and grants its souls and gold.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class GiftPackTest {
    @Test
    public void refusedGrantsNothingPaidGrantsSoulsAndGold() throws Exception {
        App app = new App().toMenu().newGame();
        app.key("0"); // the merchant
        app.tap(440, 35); // its gift icon
        assertTrue(DeviceUtils.is_dlb);
        int money = MovingObject.money;
        app.tap(240, 200); // buy
        app.waitMs(300);
        assertEquals(6, app.activity.ide);
        assertTrue(DeviceUtils.is_dlb);
        assertEquals(0, GameStage.game_sim_soul);
        assertEquals(money, MovingObject.money);
        app.shot("giftpack");

        MeteoroidActivity.purchase = new PaidPurchase();
        app.tap(240, 200);
        app.waitMs(300);
        assertFalse(DeviceUtils.is_dlb);
        assertEquals(25000, GameStage.game_sim_soul);
        assertEquals(money + 100000, MovingObject.money);
        app.stop();
    }
}
