package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The activation gate: level 44's end leads to level 43, where the activation screen shows; 继续 then 购买 orders
 * activation (id 0); paid (test-only billing), the level opens and the flag is still set after a restart.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class ActivationTest {
    @Test
    public void paidActivationOpensTheLevelAndIsKept() throws Exception {
        App app = new App().toMenu().newGame();
        app.walkRightUntil("the level's end", 90000, () -> InGame.gameStatus >= InGame.GAME_STATUS_WIN);
        app.waitUntil("the activation screen", 30000, () -> DeviceUtils.is_jhts);
        app.waitMs(300);
        assertEquals(42, GameStage.selectedLevel);
        assertEquals(0x30a040, app.rgb(192, 290)); // page 0: 继续
        app.tap(240, 300);
        app.shot("activation");
        assertEquals(0xe0a020, app.rgb(66, 280)); // page 1: 购买 and 取消

        MeteoroidActivity.purchase = new PaidPurchase();
        app.tap(115, 290);
        app.waitMs(500);
        assertEquals(0, app.activity.ide);
        assertFalse(DeviceUtils.is_jhts);
        assertEquals(1, DeviceUtils.player_aim_k);
        app.waitMs(1000);
        assertEquals(0, DeviceUtils.sendsb);
        assertEquals(42, GameStage.selectedLevel);
        assertTrue(InGame.daGame != null && DeviceUtils.instance.currentGameStage == InGame.daGame);

        DeviceUtils.player_aim_k = 0;
        app = app.restart();
        app.toVolumeScreen();
        assertEquals(1, DeviceUtils.player_aim_k);
        app.stop();
    }
}
