package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starting the app brings up the MIDlet, whose canvas paints the opening's volume screen; billing's "please wait"
 * dialog, shown while billing starts, is closed once its init has finished. Logos, when the channel has any, come
 * before the volume screen.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class StartTest {
    @Test
    public void startShowsTheVolumeScreen() throws Exception {
        App app = new App();
        app.toVolumeScreen();
        app.waitMs(500);
        assertTrue(DeviceUtils.instance.CGVisible);
        Field scene = CG.class.getDeclaredField("scene");
        scene.setAccessible(true);
        assertEquals(-1, scene.getInt(DeviceUtils.instance.cg));

        // CG paints the title image soundSet.png centred at the top of the 480x320 screen.
        Bitmap title = BitmapFactory.decodeStream(app.activity.getAssets().open("soundSet.png"));
        Bitmap screen = app.screen();
        assertEquals(title.getPixel(title.getWidth() / 2, 2), screen.getPixel(240, 12));

        Dialog wait = ShadowDialog.getShownDialogs().get(0);
        assertTrue(wait instanceof ProgressDialog);
        assertFalse(wait.isShowing());

        // waitForPaint returns once the canvas has painted the volume screen again
        Thread waiter = new Thread(DeviceUtils.instance::waitForPaint);
        waiter.setDaemon(true);
        waiter.start();
        app.waitUntil("waitForPaint's return", 2000, () -> !waiter.isAlive());

        // with a logo count, CG starts on the logo scene, which goes on to the volume screen
        SMS.LOGO_NUM = 1;
        CG logo = new CG();
        assertEquals(-2, scene.getInt(logo));
        logo.tick();
        assertEquals(-1, scene.getInt(logo));
        app.stop();
    }
}
