package com.galritra.rlsyxtq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.widget.TextView;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The delete spot of a used slot asks twice, then the slot is empty, also after a restart, and the other slot
 * keeps its own level and time; on an empty slot it shows the notice.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class DeleteSlotTest {
    @Test
    public void deleteAsksTwiceThenTheSlotIsEmptyAlsoAfterARestart() throws Exception {
        App.savedSlots(new int[] {43, 42}, "2026-01-01 08:00", "2026-02-02 20:00");
        App app = new App().toMenu();
        app.tap(60, 260);
        app.waitUntil("the slot list", 5000, () -> GameStage.menu_curIndex == 10);
        app.waitMs(300);
        assertArrayEquals(new int[] {1, 1, 0}, GameStage.lodk);

        app.tap(360, 50); // slot 0's delete spot
        assertEquals(app.activity.getString(R.string.tip_4), message(app));
        app.dialog(true);
        assertEquals(app.activity.getString(R.string.tip_5), message(app));
        app.dialog(true);
        assertNotEquals("asked no more", app.activity.getString(R.string.tip_5), message(app));
        assertFalse(GameStage.RMS_PLAYER[0]);
        try {
            RecordStore.openRecordStore("s24_player0", false);
            fail("s24_player0 is still stored");
        } catch (RecordStoreNotFoundException expected) {
        }
        app.waitMs(300);
        assertArrayEquals(new int[] {0, 1, 0}, GameStage.lodk);

        app = app.restart().toMenu();
        app.tap(60, 260);
        app.waitUntil("the slot list", 5000, () -> GameStage.menu_curIndex == 10);
        app.waitMs(300);
        assertArrayEquals(new int[] {0, 1, 0}, GameStage.lodk);
        assertEquals("2026-02-02 20:00", GameStage.RMS_SAVETIME[1]);
        assertEquals(42, GameStage.RMS_PLAYER_LEVEL_NUM[1]);

        app.tap(360, 50); // the now empty slot 0
        assertEquals(app.activity.getString(R.string.tip_3), message(app));
        app.dialog(false);
        assertNotEquals(app.activity.getString(R.string.tip_3), message(app));
        app.stop();
    }

    /** The message of the dialog on top, or "". */
    private static String message(App app) {
        return app.topDialog() == null ? "" : String.valueOf(((TextView) app.topDialog().findViewById(android.R.id.message)).getText());
    }
}
