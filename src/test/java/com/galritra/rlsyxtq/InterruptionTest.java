/*
 * Pauses and resumes the activity during a level. It checks that the background music stops and
 * starts with it, and that resuming lands in the paused in-game menu.
 */
package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The app paused in play (home, a call): the music stops; on return the in-game menu is open; closing it resumes play. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class InterruptionTest {
    @Test
    public void pauseStopsMusicAndOpensMenu() throws Exception {
        App app = new App().toMenu().newGame();
        Music music = DeviceUtils.instance.bgMusic;
        // Waits for the music first, so the later false reading can only come from the pause.
        app.waitUntil("the level's music", 5000, () -> music.bass_playing);
        app.controller.pause();
        app.waitMs(300);
        assertFalse(music.bass_playing);
        app.controller.resume();
        // Polled, because the menu is not required to be open the moment resume returns.
        app.waitUntil("the in-game menu", 3000, () -> InGame.daGame.menuVisible);
        assertEquals(InGame.GAME_STATUS_PAUSE, InGame.gameStatus);
        assertEquals(3, GameStage.menu_curIndex); // 状态
        app.shot("interruption_menu");
        // Soft-right closes the menu, and both play and the music resume.
        app.key("soft-right");
        assertFalse(InGame.daGame.menuVisible);
        assertEquals(InGame.GAME_STATUS_PLAYING, InGame.gameStatus);
        assertTrue(music.bass_playing);
        app.stop();
    }
}
