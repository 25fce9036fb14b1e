/*
 * Opens help from the main menu and switches its three tabs by touch. It checks the chosen tab's
 * highlight and each page's content through sampled pixel colours, then goes back to the main
 * menu.
 */
package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Help from the main menu: three tabs switched by touch (two pictures, then the rules text), then back. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class HelpTest {
    @Test
    public void tabsByTouchAndBack() throws Exception {
        App.laterRun();
        App app = new App().toMenu();
        app.tap(36, 110);
        app.waitMs(200);
        assertEquals(11, GameStage.menu_curIndex);
        QYHelp help = GameStage.qyhelp;
        assertEquals(0, help.index);
        // 0xc08030 marks the chosen tab and 0x505060 an unchosen one, as the second tab's checks
        // confirm.
        assertEquals(0xc08030, app.rgb(108, 76)); // tab 操作方法 chosen
        assertEquals(0x405060, app.rgb(300, 200)); // its picture

        app.tap(60, 116);
        app.waitMs(200);
        assertEquals(1, help.index);
        assertEquals(0xc08030, app.rgb(108, 116));
        assertEquals(0x505060, app.rgb(108, 76));
        assertEquals(0x504060, app.rgb(300, 200));

        app.tap(60, 156);
        app.waitMs(200);
        assertEquals(2, help.index);
        assertEquals("[游戏玩法]", help.lst_string[0]);
        // Counts pure white pixels in the first line of text; more than twenty means the rules
        // text was drawn there.
        int white = 0;
        for (int x = 128; x < 300; x++) {
            for (int y = 56; y < 72; y++) {
                white += app.rgb(x, y) == 0xffffff ? 1 : 0;
            }
        }
        assertTrue("the rules text is drawn", white > 20);
        app.shot("help_rules");

        // The top-left corner acts as back on the help screen.
        app.tap(25, 25);
        app.waitUntil("the main menu", 5000, App::onMainMenu);
        app.stop();
    }
}
