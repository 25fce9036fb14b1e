package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // a melee hit is critical below the rate in percent: at 101 every hit deals three times the low power
        Agent c = enemy(game);
        c.life = c.maxLife = 30000;
        p.isUseAni = false; // no attack animation to wait for
        p.CriticalHitRate = 101;
        p.col_feedback(c);
        p.isUseAni = true;
        assertEquals(30000 - (p.att_power_low * 3 - c.def), c.life);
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

        // an air strike (bonus type 12): four bullets of no one's; each one's end counts, the last ends the level
        game.bonuses_type[0] = 12;
        game.camera_left = 10 * MovingObject.DIV_X; // the strikes start six cells left of it
        game.spawn_bonus(new byte[] {0}, 0, 0, false, null);
        assertEquals(4, game.airStrikeRemaining);
        java.util.List<MovingObject> strikes = new java.util.ArrayList<>();
        for (OObject o = game.bullets_a.next; o != null; o = o.next) {
            if (((MovingObject) o.data).type == 47) {
                strikes.add((MovingObject) o.data);
            }
        }
        assertEquals(4, strikes.size());
        strikes.get(0).delete();
        assertEquals(3, game.airStrikeRemaining);
        assertTrue(game.whiteFlash);
        for (MovingObject strike : strikes.subList(1, 4)) {
            strike.delete();
        }
        assertTrue(game.story_mode);
        assertEquals(InGame.GAME_STATUS_WIN, InGame.gameStatus);
    }
}
