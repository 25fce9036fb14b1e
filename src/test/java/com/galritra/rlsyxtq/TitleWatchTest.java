package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Later run: a bottom-left tap confirms the volume screen and shows the title; soft-left there plays
 * the cutscene (its acts run as on a first run, see OpeningTest for their end).
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class TitleWatchTest {
    @Test
    public void titleSoftLeftPlaysCutscene() throws Exception {
        App.laterRun();
        App app = new App();
        app.toVolumeScreen();
        assertFalse(GameStage.isFirst);
        CG cg = DeviceUtils.instance.cg;
        app.tap(40, 300);
        assertEquals(0x707070, app.rgb(470, 315)); // the title's skip button
        app.key("soft-left");
        app.waitUntil("the cutscene's second act", 15000, () -> cg.CG_ACTION >= 1);
        assertEquals("/CG", DeviceUtils.instance.bgMusic.bass_last_s);
        assertTrue(DeviceUtils.instance.CGVisible);
        assertNotEquals(0x707070, app.rgb(470, 315));
        app.shot("title_watch");
        app.stop();
    }
}
