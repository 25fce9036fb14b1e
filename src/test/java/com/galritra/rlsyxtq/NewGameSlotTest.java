package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * An empty slot leads to the difficulty page: easy and normal, hard locked with the hint until normal is finished;
 * the choice starts level 44 with the starting gear, items and skills of InGame.initPlayerData.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class NewGameSlotTest {
    @Test
    public void emptySlotDifficultyThenLevel44WithStartingKit() throws Exception {
        App app = new App().toMenu();
        app.tap(60, 260);
        app.waitUntil("the slot list", 5000, () -> GameStage.menu_curIndex == 10);
        app.tap(200, 235); // the empty slot 2: select, then confirm
        app.tap(200, 235);
        app.waitUntil("the difficulty page", 5000, () -> GameStage.menu_curIndex == 21);
        app.waitMs(300);
        assertEquals("the hint's plate", 0x302030, app.screen().getPixel(240, 5) & 0xffffff);
        assertEquals("normal is preset", 1, GameStage.game_rank);
        app.tap(320, 160);
        assertEquals("hard is locked", 1, GameStage.game_rank);

        InGame.isFinishNormal = true; // as the global record of a finished normal run gives it
        app.waitMs(300);
        assertNotEquals("no hint", 0x302030, app.screen().getPixel(240, 5) & 0xffffff);
        app.tap(320, 160);
        assertEquals("hard opens", 2, GameStage.game_rank);
        app.tap(160, 160);
        assertEquals(0, GameStage.game_rank);
        app.tap(160, 160); // confirms easy
        app.waitUntil("the level", 30000, () -> InGame.daGame != null);

        assertEquals("the slot chosen", 2, GameStage.gamestate_k);
        assertEquals("level44.env", 43, GameStage.selectedLevel);
        assertEquals(0, Agent.myEquip[0].id);
        assertEquals(23, Agent.myEquip[6].id);
        assertEquals(2, Agent.items.size());
        assertEquals(24, ((GoodsApi) Agent.items.elementAt(0)).id);
        assertEquals(10, ((GoodsApi) Agent.items.elementAt(0)).amount);
        assertEquals(28, ((GoodsApi) Agent.items.elementAt(1)).id);
        assertEquals(10, ((GoodsApi) Agent.items.elementAt(1)).amount);
        assertTrue(Agent.skyEye.activate && Agent.skyDog.activate);
        assertEquals(1, Agent.skyEye.rank);
        assertEquals(1, Agent.skyDog.rank);
        assertEquals(-1, InGame.dramaedId);
        app.waitUntil("the player", 30000, () -> InGame.daGame.localPlayer != null);
        app.stop();
    }
}
