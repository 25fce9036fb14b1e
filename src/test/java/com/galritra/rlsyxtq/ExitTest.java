package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import javax.microedition.media.Player;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Android back (here on the help screen) shows the exit dialog; cancel leaves the game running where
 * it was. Soft-right on the main menu shows it again; OK ends the app (System.exit is trapped).
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class ExitTest {
    @Test
    public void backCancelResumesSoftRightOkExits() throws Exception {
        App.laterRun();
        App app = new App().toMenu();
        app.tap(36, 110);
        app.waitMs(200);
        assertEquals(11, GameStage.menu_curIndex);
        Music music = DeviceUtils.instance.bgMusic;
        assertTrue(music.bass_playing);

        app.key("back");
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals("确定要退出游戏吗？", String.valueOf(shadowOf(exit).getMessage()));
        assertFalse(music.bass_playing); // paused: the music stops
        app.dialog(false);
        assertFalse(exit.isShowing());
        assertTrue(music.bass_playing);
        assertEquals(Player.STARTED, music.bass_activePlayer.getState());
        long tick = DeviceUtils.lastVisibleTime;
        app.waitMs(500);
        assertNotEquals(tick, DeviceUtils.lastVisibleTime); // the game loop runs on
        assertEquals(11, GameStage.menu_curIndex);

        app.tap(25, 25);
        app.waitUntil("the main menu", 5000, App::onMainMenu);
        app.key("soft-right");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(exit, again);
        assertTrue(again.isShowing());
        assertEquals(0, App.exitOf(() -> app.dialog(true)));
        assertTrue(app.activity.isFinishing());
        app.stop();
    }
}
