package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Level 44's end: the statistics page and the fade, then LevelConn's next level 43 behind the activation gate, paid here. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class LevelCompleteTest {
    @Test
    public void levelEndLoadsTheNextLevelAfterTheGate() throws Exception {
        App app = new App().toMenu().newGame();
        MeteoroidActivity.purchase = new PaidPurchase();
        app.toLevelEnd();
        app.waitUntil("the level's end", 5000, () -> InGame.gameStatus == InGame.GAME_STATUS_WIN);
        assertEquals(16, GameStage.menu_curIndex); // the statistics page
        assertEquals(42, InGame.daGame.needLevel); // LevelConn: 44 -> 43
        app.waitMs(1000);
        app.shot("levelend_fade");
        assertTrue(app.rgb(240, 150) < 0x404040); // the picture fades to black

        app.waitUntil("the activation gate", 40000, () -> DeviceUtils.is_jhts);
        assertEquals(42, GameStage.selectedLevel);
        app.shot("levelend_gate");
        app.tap(240, 300); // continue
        app.tap(115, 290); // buy: the test's billing answers paid
        app.waitUntil("the activation", 5000, () -> !DeviceUtils.is_jhts);
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("simfsmj2", 0).getInt("cun_0", 0));
        app.inLevel43();
        assertEquals("山顶", GameStage.guanName);
        app.shot("levelend_next");
        app.stop();
    }
}
