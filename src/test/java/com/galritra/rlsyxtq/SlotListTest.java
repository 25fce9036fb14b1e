package com.galritra.rlsyxtq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Main menu → start: three slots, a used one with its save time and level name, the others empty; back. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class SlotListTest {
    @Test
    public void slotListShowsUsedAndEmptySlotsAndGoesBack() throws Exception {
        App.savedSlots(new int[] {0, 43}, null, "2026-03-04 05:06");
        App app = new App().toMenu();
        app.tap(60, 260);
        app.waitUntil("the slot list", 5000, () -> GameStage.menu_curIndex == 10);
        app.waitMs(300);
        assertArrayEquals("slot 1 is drawn as used", new int[] {0, 1, 0}, GameStage.lodk);
        assertEquals("2026-03-04 05:06", GameStage.RMS_SAVETIME[1]);
        Bitmap b = app.screen();
        int[] rows = new int[3];
        for (int i = 0; i < 3; i++) {
            assertEquals("slot frame " + i, 0x7080a0, b.getPixel(110, 45 + 80 * i) & 0xffffff);
            rows[i] = textRows(b, 42 + 80 * i, 108 + 80 * i);
        }
        assertTrue("the empty slots have their label", rows[0] > 0 && rows[2] > 0);
        assertTrue("time and level name: two lines", rows[1] > rows[0] * 3 / 2);

        app.tap(450, 290);
        app.waitUntil("the main menu", 5000, App::onMainMenu);
        app.stop();
    }

    /** Rows between top and bottom where the middle of a slot frame holds anything but the frame's colour. */
    private static int textRows(Bitmap b, int top, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 140; x < 340; x++) {
                if ((b.getPixel(x, y) & 0xffffff) != 0x7080a0) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }
}
