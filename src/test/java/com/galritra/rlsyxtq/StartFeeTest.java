package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start fee: a keyboard start on the main menu opens the SMS panel; sending fails (no SMS here), the failure
 * screen shows, retry fails again, back returns to the panel, a second back closes it with the start still unpaid.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class StartFeeTest {
    @Test
    public void sendingFailsRetryAndBackWork() throws Exception {
        App app = new App().toMenu();
        DeviceUtils d = DeviceUtils.instance;
        int dialogs = ShadowDialog.getShownDialogs().size();
        app.key("fire");
        assertTrue(d.SMSVisible);
        SMS fee = d.sms;
        assertSame(d.sms_level_1, fee);
        assertEquals(SMS.SEND_MAIN, fee.sendStatus);
        for (int i = 0; i < 2; i++) { // send, then retry
            app.key("soft-left");
            app.waitUntil("sending", 2000, () -> fee.sendStatus == SMS.SEND_SENDING);
            app.waitUntil("the failure screen", 5000, () -> fee.sendStatus == SMS.SEND_FAILD);
        }
        app.shot("startfee");
        assertEquals(0, fee.hasSendNum);
        app.key("soft-right");
        assertEquals(SMS.SEND_MAIN, fee.sendStatus);
        assertTrue(d.SMSVisible);
        app.key("soft-right");
        app.waitMs(300);
        assertFalse(d.SMSVisible);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size()); // no exit dialog on the way
        assertEquals(0, GameStage.menu_curIndex);
        assertFalse(fee.isActive);
        app.stop();
    }
}
