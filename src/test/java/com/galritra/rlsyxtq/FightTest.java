package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import java.lang.reflect.Field;
import javax.microedition.media.MySoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The enemy of the level file walks up by its AI and strikes; the player strikes back until it dies. The kill
 * drops the level's money and a soul, and its experience levels the player up. The blows sound with the music off.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class FightTest {
    private static boolean played(Music m, int rawId) throws Exception {
        Field pool = MySoundPool.class.getDeclaredField("pool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(m.sound)).wasResourcePlayed(rawId);
    }

    @Test
    public void enemyAndPlayerTradeBlowsUntilTheKillPays() throws Exception {
        App app = new App().toVolumeScreen();
        app.key("left"); // music off, effects still at 10
        app.toMenu().newGame();
        InGame game = InGame.daGame;
        Agent p = game.localPlayer;
        Agent e = (Agent) game.team_b.next.data;
        assertEquals(3, e.agent_type); // enemy 0 of level44.env: frame 8
        int ex = e.posX;

        // its AI brings it to the player, its act table strikes: the player's life falls (level 44 refills it)
        app.waitUntil("the enemy's blow", 15000, () -> p.hitPointsLost > 0);
        assertTrue(e.posX < ex);
        app.shot("fight_blow");

        MovingObject.CUR_EXP = p.rankEXP - 1; // one kill short of the next rank
        int rank = MovingObject.RANK, souls = GameStage.game_sim_soul, money = MovingObject.money;
        for (int i = 0; i < 60 && e.life > 0; i++) {
            if (p.facing != (e.posX > p.posX ? 1 : 0)) {
                app.key(e.posX > p.posX ? "6" : "4");
            }
            app.key("5");
        }
        assertEquals(0, e.life);
        assertTrue(played(DeviceUtils.instance.effMusic[0][0], R.raw.zhujuegj)); // the player's blows sound
        assertEquals(rank + 1, MovingObject.RANK);
        assertEquals(e.rankEXP * GameStage.EXP_Multiple - 1, MovingObject.CUR_EXP);

        // the drops: the enemy's bonus (money 60) and a soul, picked up where it fell
        app.waitUntil("the enemy gone", 5000, () -> game.team_b.next == null);
        app.waitUntil("a soul", 5000, () -> GameStage.game_sim_soul > souls);
        for (int i = 0; i < 10 && MovingObject.money == money; i++) {
            app.hold(i % 2 == 0 ? "6" : "4", 200);
        }
        assertEquals(money + 60, MovingObject.money);
        app.shot("fight_after");
        app.stop();
    }
}
