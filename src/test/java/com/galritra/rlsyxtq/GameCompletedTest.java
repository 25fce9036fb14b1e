package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The last level's end (43, levelEnd): "全剧终"; a tap within two seconds does nothing, a later one returns to the menu. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class GameCompletedTest {
    /** Pixels not black where "全剧终" stands. */
    private static int lit(App app) {
        Bitmap b = app.screen();
        int n = 0;
        for (int x = 200; x < 280; x++) {
            for (int y = 145; y < 175; y++) {
                n += (b.getPixel(x * b.getWidth() / 480, y * b.getHeight() / 320) & 0xffffff) != 0 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void lastLevelEndShowsTheEndThenTheMenu() throws Exception {
        App.activated();
        App app = new App().toMenu().newGame();
        app.toLevelEnd();
        app.inLevel43();
        app.toLevelEnd();
        app.waitUntil("the end screen", 10000, () -> InGame.gameStatus == InGame.GAME_STATUS_ALLEND);
        app.tap(240, 160);
        assertEquals(InGame.GAME_STATUS_ALLEND, InGame.gameStatus);
        app.waitMs(2200);
        app.shot("gamecompleted");
        assertEquals(0, app.rgb(40, 40)); // black, with the words in the middle
        assertTrue(lit(app) > 50);
        app.tap(240, 160);
        app.waitUntil("the main menu", 30000, App::onMainMenu);
        app.stop();
    }
}
