package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The essence shop's soul page in play (reached from the merchant opened with key 0): a level and an attack boost
 * take their souls, the save permission is refused for too few souls, and prefs "simk" keep what is left.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class SoulShopTest {
    private App app;

    /** Taps soul item i of GameStage.game_shop_position (7..13) twice: select, then buy. */
    private void buy(int i) {
        int x = GameStage.game_shop_position[i][0] + 35, y = GameStage.game_shop_position[i][1] + 35;
        app.tap(x, y);
        app.tap(x, y);
    }

    @Test
    public void levelAndAttackTakeTheirSoulsTooFewRefused() throws Exception {
        SharedPreferences simk = RuntimeEnvironment.getApplication().getSharedPreferences("simk", 0);
        simk.edit().putInt("cun_0", 2600).commit(); // souls an earlier run left
        app = new App().toMenu().newGame();
        assertEquals(2600, GameStage.game_sim_soul);
        app.key("0");
        assertTrue(GameStage.is_shop);
        app.key("soft-right"); // the merchant opened by key 0 returns to the essence shop
        assertTrue(GameStage.game_shop);
        app.tap(226, 150);
        app.tap(226, 150); // 灵魂戒
        assertEquals(1, GameStage.game_shop_state_k);
        app.shot("soulshop");

        Agent player = InGame.daGame.localPlayer;
        int rank = player.RANK;
        buy(9); // a level: 700
        assertEquals(rank + 1, player.RANK);
        assertEquals(1900, GameStage.game_sim_soul);
        buy(11); // attack: 1800
        assertEquals(1, GameStage.jjpower);
        assertEquals(100, GameStage.game_sim_soul);
        buy(13); // the save permission: 2500, too few
        assertEquals(3, GameStage.game_shop_a);
        assertEquals(0, GameStage.game_storage_k);
        assertEquals(100, GameStage.game_sim_soul);
        assertEquals(100, simk.getInt("cun_0", -1));
        assertEquals(1, simk.getInt("cun_3", -1));
        app.stop();
    }
}
