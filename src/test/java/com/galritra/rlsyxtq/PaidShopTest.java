package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The essence shop's paid page from the main menu: a pack is ordered from billing; refused, it grants nothing and
 * no dialog stays; paid (test-only billing), DeviceUtils.cg grants its souls, kept in prefs "simk".
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class PaidShopTest {
    @Test
    public void refusedGrantsNothingPaidGrantsSouls() throws Exception {
        App app = new App().toMenu();
        app.tap(450, 30); // SHOP
        assertEquals(0, GameStage.game_shop_state_k);
        app.tap(160, 137);
        app.tap(160, 137); // the first pack: selected, then ordered
        app.waitMs(300);
        assertEquals(2, app.activity.ide);
        assertEquals(0, GameStage.game_sim_soul);
        assertNull(app.topDialog());
        app.shot("paidshop");

        MeteoroidActivity.purchase = new PaidPurchase();
        app.tap(160, 137);
        app.waitMs(300);
        assertEquals(1000, GameStage.game_sim_soul);
        assertEquals(1000, RuntimeEnvironment.getApplication().getSharedPreferences("simk", 0).getInt("cun_0", -1));
        app.stop();
    }
}
