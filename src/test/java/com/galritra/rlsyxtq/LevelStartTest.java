package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A level starts with its intro text, which a tap skips, then the level-name banner, then play with the HUD. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class LevelStartTest {
    /** The banner's fill (0xAF783D) shows in its middle row. */
    private static boolean banner(App app) {
        for (int x = 200; x < 280; x++) {
            if (app.rgb(x, 172) == 0xaf783d) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void introSkippedThenBannerThenPlay() throws Exception {
        App app = new App().toMenu();
        app.tap(60, 260);
        app.waitUntil("the slot list", 5000, () -> GameStage.menu_curIndex == 10);
        app.tap(200, 70);
        app.tap(200, 70);
        app.waitUntil("the difficulty page", 5000, () -> GameStage.menu_curIndex == 21);
        app.tap(160, 160);
        app.tap(160, 160);
        app.waitUntil("the intro", 40000, () -> InGame.daGame != null
                && DeviceUtils.instance.currentGameStage == InGame.daGame && DeviceUtils.loadingCnt > DeviceUtils.loadingMax);
        InGame game = InGame.daGame;
        app.waitMs(300);
        assertEquals(0, game.mode);
        assertNull(game.localPlayer);
        assertEquals(0, app.rgb(240, 250));
        app.shot("level_intro");

        // the text types out over seconds a line; a tap skips it
        app.tap(240, 10);
        app.waitUntil("the intro skipped", 1000, () -> game.mode == -1);
        app.waitUntil("the banner", 3000, () -> banner(app));
        assertEquals(InGame.GAME_STATUS_READY, InGame.gameStatus);
        app.shot("level_banner");

        app.waitUntil("play", 6000, () -> InGame.gameStatus == InGame.GAME_STATUS_PLAYING);
        app.waitUntil("the HUD", 3000, () -> app.rgb(10, 55) == 0x283040);
        assertNotNull(game.localPlayer);
        assertTrue(InGame.showHUD);
        app.shot("level_play");
        app.stop();
    }
}
