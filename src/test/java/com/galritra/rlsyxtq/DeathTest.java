package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Death on level 43: a revive left brings the player back; without one the veil asks to buy one: 是 opens the
 * essence shop at the revive item (one bought there is used at once), 否 after two seconds returns to the menu.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class DeathTest {
    private App app;

    /** A deadly blow through the game's own damage; returns once the player is back or the veil is up. */
    private void die() {
        Agent p = InGame.daGame.localPlayer;
        p.addLife(-p.life, false, null);
        app.waitUntil("the death", 10000, () -> p.agent_behaviour == 0 && p.life > 0 || InGame.gameStatusk == 3);
    }

    @Test
    public void reviveOrVeilThenShopOrMenu() throws Exception {
        App.activated();
        RuntimeEnvironment.getApplication().getSharedPreferences("simk", 0).edit().putInt("cun_4", 1).commit(); // a revive bought
        app = new App().toMenu().newGame();
        app.toLevelEnd();
        app.inLevel43();
        assertEquals(1, GameStage.retlife);
        die();
        assertEquals(0, GameStage.retlife);
        assertEquals(InGame.GAME_STATUS_PLAYING, InGame.gameStatus);
        assertTrue(InGame.daGame.localPlayer.life > 0);

        die();
        assertEquals(InGame.GAME_STATUS_DEAD, InGame.gameStatus);
        app.key("5"); // within two seconds: ignored
        assertEquals(InGame.GAME_STATUS_DEAD, InGame.gameStatus);
        app.waitMs(300);
        app.shot("death_veil");
        assertTrue(app.rgb(240, 100) < 0x606060); // the veil over the sky

        GameStage.game_sim_soul = 500; // souls earned, the price of a revive
        app.tap(30, 290); // 是
        assertTrue(GameStage.game_shop);
        assertEquals(1, GameStage.game_shop_state_k); // the soul items
        assertEquals(5, GameStage.game_shop_state_2); // the revive
        app.shot("death_shop");
        app.tap(25, 295); // buy it
        assertEquals(1, GameStage.retlife);
        app.tap(455, 295);
        app.tap(455, 295); // the shop closed
        app.waitUntil("the revive used", 3000, () -> InGame.gameStatus == InGame.GAME_STATUS_PLAYING);
        assertEquals(0, GameStage.retlife);

        die();
        app.waitMs(2000);
        app.tap(450, 290); // 否
        app.waitUntil("the main menu", 30000, App::onMainMenu);
        app.stop();
    }
}
