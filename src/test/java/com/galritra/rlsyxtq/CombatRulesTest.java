package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** MovingObject.addLife and the death notice as a level runs them: damage, death, experience, level up. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class CombatRulesTest {
    /** A fresh enemy 0 from the level's start spawner (object 3 of level44.env). */
    private static Agent enemy(InGame game) {
        game.spawn_enemy(game.obj_list[3], (byte) 0, true);
        return (Agent) game.obj_list[3].associatedObject;
    }

    @Test
    public void damageDeathExperienceAndLevelUp() throws Exception {
        App app = new App().toMenu().newGame();
        app.stop(); // the game thread ends; the level stays loaded and is driven here by hand
        InGame game = InGame.daGame;
        Agent p = game.localPlayer;
        Agent e = enemy(game);

        // damage: a hit takes its value off; a positive value still takes 1; life stops at 0
        int life = e.life;
        e.addLife(-5, false, p);
        assertEquals(life - 5, e.life);
        e.addLife(7, false, p);
        assertEquals(life - 6, e.life);
        // the player's losses are counted, and a guard skill (sp 0) takes 30 % off
        p.maxLife = 100;
        p.life = 100;
        p.hitPointsLost = 0;
        p.addLife(-10, false, e);
        assertEquals(90, p.life);
        assertEquals(10, p.hitPointsLost);
        MovingObject.sp[0] = 0;
        p.addLife(-10, false, e);
        MovingObject.sp[0] = -1;
        assertEquals(83, p.life);
        p.addLife(-500, false, e);
        assertEquals(0, p.life);

        // death by the player's hand: experience, score and a kill
        MovingObject.CUR_EXP = 0;
        long score = MovingObject.playerScore;
        int kills = p.kills, gain = e.rankEXP * GameStage.EXP_Multiple;
        e.addLife(-1000, false, p);
        assertEquals(0, e.life);
        assertEquals(gain, MovingObject.CUR_EXP);
        assertEquals(score + e.rankEXP, MovingObject.playerScore);
        assertEquals(kills + 1, p.kills);
        // a dead enemy is hit no more; a death by no one's hand credits nothing
        e.addLife(-5, false, p);
        enemy(game).addLife(-1000, false, null);
        assertEquals(gain, MovingObject.CUR_EXP);
        assertEquals(kills + 1, p.kills);

        // level up: reaching the threshold raises the rank, refills life and MP, keeps the rest
        int rank = MovingObject.RANK;
        MovingObject.CUR_EXP = p.rankEXP - 1;
        p.life = 1;
        p.MP = 0;
        enemy(game).addLife(-1000, false, p);
        assertEquals(rank + 1, MovingObject.RANK);
        assertEquals(p.maxLife, p.life);
        assertEquals(p.MAX_MP, p.MP);
        assertEquals(gain - 1, MovingObject.CUR_EXP);
        // experience for two ranks at once gives two (each threshold read anew)
        rank = MovingObject.RANK;
        int t1 = p.rankEXP;
        MovingObject.RANK++;
        int t2 = p.getNewExp();
        MovingObject.RANK--;
        MovingObject.CUR_EXP = t1 + t2 - gain;
        enemy(game).addLife(-1000, false, p);
        assertEquals(rank + 2, MovingObject.RANK);
        assertEquals(0, MovingObject.CUR_EXP);
        // at the top rank, experience stops at the threshold
        MovingObject.RANK = MovingObject.MAX_RANK;
        MovingObject.CUR_EXP = p.rankEXP;
        enemy(game).addLife(-1000, false, p);
        assertEquals(MovingObject.MAX_RANK, MovingObject.RANK);
        assertEquals(p.rankEXP, MovingObject.CUR_EXP);
    }
}
