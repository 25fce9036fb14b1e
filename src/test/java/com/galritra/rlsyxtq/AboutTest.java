package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** About from the main menu and back by its button at the bottom right. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class AboutTest {
    @Test
    public void aboutAndBack() throws Exception {
        App.laterRun();
        App app = new App().toMenu();
        app.tap(36, 180);
        app.waitMs(200);
        assertEquals(97, GameStage.menu_curIndex);
        assertTrue(DeviceUtils.aboute.length > 0);
        assertEquals(0x707070, app.rgb(435, 275)); // back button
        app.shot("about");

        app.tap(455, 295);
        app.waitUntil("the main menu", 5000, App::onMainMenu);
        assertEquals(0x30a040, app.rgb(60, 230)); // START
        app.stop();
    }
}
