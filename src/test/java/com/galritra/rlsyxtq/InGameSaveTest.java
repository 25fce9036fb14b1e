package com.galritra.rlsyxtq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import javax.microedition.rms.RecordStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * In-game menu → 系统 → 及时存档: without the save permission the prompt, then the essence shop at the item that
 * sells it; bought with souls, the save list; an empty slot is written at once, a used one after a confirmation.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class InGameSaveTest {
    @Test
    public void savePromptsForThePermissionThenWritesTheSlot() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("simk", 0).edit().putInt("cun_0", 2600).commit(); // souls an earlier run left
        App app = new App().toMenu().newGame();
        app.tap(50, 50); // the avatar opens the in-game menu
        app.key("left"); // the 系统 tab
        app.key("down");
        app.key("down");
        app.key("down");
        assertEquals("及时存档", 3, GameStage.menu_selButton);

        app.key("fire");
        assertEquals("the prompt", 1, GameStage.game_storage_shop_k);
        app.waitMs(100);
        assertEquals("its picture", 0x302030, app.screen().getPixel(20, 130) & 0xffffff);
        app.key("fire");
        assertTrue(GameStage.game_shop);
        assertEquals("the soul page", 1, GameStage.game_shop_state_k);
        assertEquals("at the save permission", 6, GameStage.game_shop_state_2);
        app.tap(GameStage.game_shop_position[13][0] + 35, GameStage.game_shop_position[13][1] + 35);
        assertEquals(1, GameStage.game_storage_k);
        assertEquals(100, GameStage.game_sim_soul);
        assertEquals(1, c.getSharedPreferences("simk", 0).getInt("cun_5", 0));
        app.tap(455, 295);
        app.tap(455, 295);
        assertFalse(GameStage.game_shop);

        app.key("fire"); // 及时存档 again
        assertEquals("the save list", 33, GameStage.menu_curIndex);
        app.key("fire"); // the empty slot 0
        assertTrue(GameStage.RMS_PLAYER[0]);
        assertTrue(c.getSharedPreferences("fsmj2", 0).getBoolean("cc0", false));
        byte[] first = record("s24_player0");
        DataInputStream all = new DataInputStream(new ByteArrayInputStream(record("s24_all")));
        all.readBoolean();
        all.readBoolean();
        assertEquals(43, all.readByte());
        assertEquals(MovingObject.RANK, all.readByte());
        assertEquals(GameStage.RMS_SAVETIME[0], all.readUTF());

        MovingObject.money += 500;
        app.key("soft-right"); // back to the 系统 page, then 及时存档 again
        assertEquals(6, GameStage.menu_curIndex);
        for (int i = 0; i < 4 && GameStage.menu_selButton != 3; i++) {
            app.key("down");
        }
        app.key("fire");
        assertEquals(33, GameStage.menu_curIndex);
        app.key("fire"); // slot 0 again: used, so first the confirmation
        assertEquals(1, InGame.daGame.readstroe_index);
        app.waitMs(300);
        app.shot("ingamesave_overwrite");
        assertArrayEquals(first, record("s24_player0"));
        app.key("fire");
        assertFalse("overwritten", Arrays.equals(first, record("s24_player0")));
        app.stop();
    }

    private static byte[] record(String store) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        try {
            return rs.getRecord(1);
        } finally {
            rs.closeRecordStore();
        }
    }
}
