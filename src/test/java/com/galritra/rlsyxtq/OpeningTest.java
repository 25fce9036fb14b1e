package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * First run: the volume screen takes up/down and left/right; a bottom-left tap confirms and, as
 * GameStage.isFirst holds, plays the opening cutscene at once (no title), which ends on the loading
 * screen and the main menu.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class OpeningTest {
    @Test
    public void firstRunVolumeScreenThenCutsceneThenMenu() throws Exception {
        App app = new App();
        app.toVolumeScreen();
        assertTrue(GameStage.isFirst);
        CG cg = DeviceUtils.instance.cg;
        assertEquals(10, Music.bgvol);
        assertEquals(10, Music.effectVol);
        assertEquals(Player.STARTED, DeviceUtils.instance.bgMusic.bass_activePlayer.getState());
        app.key("down");
        app.key("right");
        app.key("right");
        assertEquals(1, CG.bassType);
        assertEquals(30, Music.effectVol);
        assertNotEquals(0, app.rgb(320, 202)); // the marker on the effects row
        assertEquals(0, app.rgb(320, 157));
        app.key("up");
        app.key("left");
        assertEquals(0, CG.bassType);
        assertEquals(0, Music.bgvol);
        assertEquals(30, Music.effectVol);
        assertEquals(Player.PREFETCHED, DeviceUtils.instance.bgMusic.bass_activePlayer.getState()); // music stopped
        app.shot("opening_volume");
        assertNotEquals(0, app.rgb(320, 157)); // the marker back on the music row
        assertEquals(0x000000, app.rgb(358, 176)); // first music bar gone
        assertEquals(0x00ff00, app.rgb(372, 216)); // third effects bar

        app.tap(40, 300);
        app.waitUntil("the cutscene", 3000, () -> cg.d1 != null);
        assertEquals("/CG", DeviceUtils.instance.bgMusic.bass_last_s);
        app.waitMs(500);
        assertNotEquals(0x30a040, app.rgb(10, 315)); // not the title's watch button
        app.shot("opening_cutscene");

        app.waitUntil("the loading screen", 40000, () -> !DeviceUtils.instance.CGVisible);
        assertEquals(5, cg.CG_ACTION); // acts 0-4 all played
        assertTrue(DeviceUtils.loadingCnt <= DeviceUtils.loadingMax + 2);
        app.waitUntil("the main menu", 30000, App::onMainMenu);
        assertEquals(2, DeviceUtils.instance.currentGameStage.mode);
        assertEquals("/t_0", DeviceUtils.instance.bgMusic.bass_last_s);
        assertEquals(0x30a040, app.rgb(60, 230)); // START
        app.stop();
    }
}
