package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The in-game menu's actions as GameStage.menu_tick runs them on level 43, its frames driven here by hand: item use,
 * equip and unequip, gear upgrade and sale, souls poured into the 法宝 and taken back, skill upgrades and their cost.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuRulesTest {
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /** A frame of the game thread: tick, paint. */
    private static void frame() {
        DeviceUtils.instance.tick();
        DeviceUtils.instance.repaintAll();
    }

    /** Keys as the game thread takes them: each pressed for a frame, released, then frames for the popups to move. */
    private static void keys(int... codes) {
        for (int code : codes) {
            DeviceUtils.instance.keyPressed(code);
            frame();
            DeviceUtils.instance.keyReleased(code);
            for (int i = 0; i < 6; i++) {
                frame();
            }
        }
    }

    private static GoodsApi item(int i) {
        return (GoodsApi) Agent.items.elementAt(i);
    }

    @Test
    public void menuActions() throws Exception {
        App.activated();
        App app = new App().toMenu().newGame();
        app.toLevelEnd();
        app.inLevel43();
        app.stop(); // the game thread ends; frames are run here
        InGame game = InGame.daGame;
        Agent p = game.localPlayer;
        keys(SOFT_LEFT);
        assertTrue(game.menuVisible);

        // 物品: a drug raises life up to its maximum and its count falls; at full life it is refused
        keys(RIGHT, RIGHT, DOWN);
        assertEquals(4, GameStage.menu_curIndex);
        GoodsApi drug = item(0); // 小血瓶 x10, life +50
        p.life = p.maxLife - 30;
        keys(FIRE, FIRE);
        assertEquals(p.maxLife, p.life);
        assertEquals(9, drug.amount);
        DeviceUtils.gameTime += 1000; // past the drug's cooldown (the game thread counts it)
        keys(FIRE, FIRE);
        assertEquals(9, drug.amount);
        assertEquals(p.maxLife, p.life);
        // the last one: the stack leaves the bag and its quick key is cleared
        drug.amount = 1;
        p.life = 10;
        InGame.star_Accesskey = drug.id;
        DeviceUtils.gameTime += 1000;
        keys(FIRE, FIRE);
        assertEquals(Math.min(10 + drug.hp, p.maxLife), p.life);
        assertFalse(Agent.items.contains(drug));
        assertEquals(-1, InGame.star_Accesskey);

        // 装备: a hat from the bag goes on; the worn one comes off into the bag; the weapon stays on
        p.addGear((byte) 2, 1); // 皮帽, type 1: slot 0
        keys(UP, LEFT, DOWN, DOWN, DOWN, DOWN); // the first bag cell
        assertEquals(7, GameStage.menu_curIndex);
        Equip hat = (Equip) Agent.gear.elementAt(0);
        keys(FIRE, FIRE, FIRE);
        assertSame(hat, Agent.myEquip[1]);
        assertEquals(0, Agent.gear.size());
        keys(UP, UP, UP); // slot 0
        keys(FIRE, FIRE, FIRE);
        assertNull(Agent.myEquip[1]);
        assertEquals(hat.id, ((Equip) Agent.gear.elementAt(0)).id);
        Equip sword = Agent.myEquip[0];
        keys(DOWN, DOWN); // slot 4, the weapon
        keys(FIRE, FIRE, FIRE);
        assertSame(sword, Agent.myEquip[0]);
        // upgrade (row 1): too few souls change nothing; enough pay the step (30) and raise the rank
        GameStage.game_sim_soul = 20;
        int rank = sword.rank;
        keys(FIRE, DOWN, FIRE, FIRE);
        assertEquals(rank, sword.rank);
        assertEquals(20, GameStage.game_sim_soul);
        GameStage.game_sim_soul = 100;
        keys(FIRE);
        assertEquals(rank + 1, sword.rank);
        assertEquals(70, GameStage.game_sim_soul);
        keys(SOFT_RIGHT);
        // sale (row 2 of a bag piece): its sell price in money, the piece gone
        MovingObject.money = 0;
        keys(DOWN); // the first bag cell: the hat
        keys(FIRE, DOWN, DOWN, FIRE, FIRE);
        assertEquals(hat.sellPrice, MovingObject.money);
        assertEquals(0, Agent.gear.size());

        // 法宝: right pours souls up to what the next rank needs; left takes back only the last pour
        Equip talisman = Agent.myEquip[6];
        keys(UP, UP, UP, UP, RIGHT, RIGHT, DOWN);
        assertEquals(5, GameStage.menu_curIndex);
        GameStage.game_sim_soul = 40;
        int need = talisman.nextGradeNeedSoul, level = talisman.rank;
        keys(RIGHT);
        assertEquals(40, talisman.currentSoul);
        assertEquals(0, GameStage.game_sim_soul);
        keys(LEFT);
        assertEquals(0, talisman.currentSoul);
        assertEquals(40, GameStage.game_sim_soul);
        keys(LEFT);
        assertEquals(40, GameStage.game_sim_soul);
        keys(RIGHT);
        GameStage.game_sim_soul = need;
        keys(RIGHT); // fills it: the next rank
        assertEquals(40, GameStage.game_sim_soul);
        assertEquals(level + 1, talisman.rank);

        // 技能: an upgrade needs both its gold and its souls; paid, the next one costs double
        keys(UP, RIGHT, DOWN);
        assertEquals(36, GameStage.menu_curIndex);
        Skill eye = Agent.skyEye;
        int gold = eye.doGold, souls = eye.doSoul;
        MovingObject.money = gold - 1;
        GameStage.game_sim_soul = souls;
        keys(FIRE, FIRE);
        assertEquals(1, eye.rank);
        assertEquals(gold - 1, MovingObject.money);
        MovingObject.money = gold;
        GameStage.game_sim_soul = souls - 1;
        keys(FIRE, FIRE);
        assertEquals(1, eye.rank);
        GameStage.game_sim_soul = souls;
        keys(FIRE, FIRE);
        assertEquals(2, eye.rank);
        assertEquals(0, MovingObject.money);
        assertEquals(0, GameStage.game_sim_soul);
        assertEquals(2 * gold, eye.doGold);
        assertEquals(2 * souls, eye.doSoul);
        // at its top rank no upgrade is offered
        eye.rank = eye.rankMax;
        MovingObject.money = 100000;
        keys(FIRE, FIRE);
        assertEquals(100000, MovingObject.money);

        keys(SOFT_RIGHT);
        assertFalse(game.menuVisible);
        assertEquals(InGame.GAME_STATUS_PLAYING, InGame.gameStatus);
    }
}
