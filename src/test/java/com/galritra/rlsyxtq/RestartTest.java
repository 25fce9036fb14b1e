package com.galritra.rlsyxtq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The global record that a first start writes is found again by the next start's read. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class RestartTest {
    @Test
    public void globalRecordIsReadBackAfterARestart() {
        App app = new App();
        app.toVolumeScreen();
        assertTrue("nothing was stored: a first run", GameStage.isFirst);
        app.stop();

        GameStage.isFirst = true; // what a new process starts with
        GameStage.rms_read();
        assertFalse("the stored record is found", GameStage.isFirst);
    }
}
