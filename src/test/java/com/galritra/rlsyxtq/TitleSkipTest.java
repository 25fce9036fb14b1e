package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Later run (the store s24_all exists): soft-left on the volume screen shows the title; a
 * bottom-right tap skips the cutscene, to the loading screen and the main menu.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class TitleSkipTest {
    @Test
    public void laterRunShowsTitleAndSkipGoesToMenu() throws Exception {
        App.laterRun();
        App app = new App();
        app.toVolumeScreen();
        assertFalse(GameStage.isFirst);
        CG cg = DeviceUtils.instance.cg;
        app.key("soft-left");
        app.shot("title");
        assertEquals(0x182848, app.rgb(240, 40)); // title_bg
        assertEquals(0x30a040, app.rgb(10, 315)); // watch, bottom left
        assertEquals(0x707070, app.rgb(470, 315)); // skip, bottom right
        assertNull(cg.d1);

        app.tap(440, 300);
        app.waitUntil("the loading screen", 3000, () -> !DeviceUtils.instance.CGVisible);
        assertNull(cg.d1); // the cutscene was never loaded
        assertEquals(0, cg.CG_ACTION);
        assertTrue(DeviceUtils.loadingCnt <= DeviceUtils.loadingMax + 2);
        app.waitUntil("the main menu", 30000, App::onMainMenu);
        assertEquals(2, DeviceUtils.instance.currentGameStage.mode);
        assertEquals(0x30a040, app.rgb(60, 230)); // START
        app.stop();
    }
}
