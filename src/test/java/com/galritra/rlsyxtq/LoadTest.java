package com.galritra.rlsyxtq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * A game saved in slot 1 is loaded, after a restart of the app, from the slot list: level, life, MP, money, souls,
 * gear, items, skills, rank and difficulty come back from storage and that level starts.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class LoadTest {
    @Test
    public void savedSlotLoadsItsStateAfterARestart() throws Exception {
        App first = new App().toMenu().newGame();
        MovingObject.money = 4321;
        MovingObject.soul = 55;
        GameStage.game_sim_soul = 66;
        MovingObject.CUR_EXP = 77;
        MovingObject.RANK = 3;
        Agent.addGoods((byte) 29, (byte) 4);
        Agent.gear.addElement(new Equip((byte) 7, (byte) 3, (short) 60));
        Agent.skyEye.upgrade();
        // Saved by the game's own save routine (the in-game menu's path is InGameSaveTest's).
        GameStage.menu_selButton = 1;
        InGame.daGame.paint_storage_k();
        int life = InGame.daGame.localPlayer.getLife(), mp = InGame.daGame.localPlayer.getMp();

        App app = first.restart().toMenu();
        assertEquals("a new process's values", 0, MovingObject.money);
        app.tap(60, 260);
        app.waitUntil("the slot list", 5000, () -> GameStage.menu_curIndex == 10);
        app.waitMs(300);
        assertArrayEquals(new int[] {0, 1, 0}, GameStage.lodk);
        app.tap(200, 155); // slot 1: select, then load
        app.tap(200, 155);
        app.waitUntil("the level", 30000, () -> InGame.daGame != null);
        app.waitUntil("the player", 30000, () -> {
            app.tap(240, 10); // skips the level's intro
            return InGame.daGame.localPlayer != null && InGame.gameStatus == InGame.GAME_STATUS_PLAYING;
        });

        assertEquals(1, GameStage.gamestate_k);
        assertEquals(43, GameStage.selectedLevel);
        assertEquals(life, Agent.player_life);
        assertEquals(mp, Agent.player_mp);
        assertEquals(4321, MovingObject.money);
        assertEquals(55, MovingObject.soul);
        assertEquals(66, GameStage.game_sim_soul);
        assertEquals(77, MovingObject.CUR_EXP);
        assertEquals(3, MovingObject.RANK);
        assertEquals(0, GameStage.game_rank);
        assertEquals(3, Agent.items.size());
        assertEquals(29, ((GoodsApi) Agent.items.elementAt(2)).id);
        assertEquals(4, ((GoodsApi) Agent.items.elementAt(2)).amount);
        Equip e = (Equip) Agent.gear.elementAt(0);
        assertEquals(7, e.id);
        assertEquals(3, e.rank);
        assertEquals(60, e.currentSoul);
        assertEquals(0, Agent.myEquip[0].id);
        assertEquals(23, Agent.myEquip[6].id);
        assertEquals(2, Agent.skyEye.rank);
        assertEquals(1, Agent.skyDog.rank);
        app.stop();
    }
}
