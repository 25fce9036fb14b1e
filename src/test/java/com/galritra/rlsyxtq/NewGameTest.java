package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A new game, through the main menu, a slot and the difficulty, reaches level 44 with its actors. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class NewGameTest {
    /** Whether some pixel of row y, across the body of an actor drawn from screen x, is of the kind asked. */
    static boolean drawn(App app, int x, int y, boolean green) {
        for (int i = x - 2; i < x + 26; i++) {
            int c = app.rgb(Math.max(0, Math.min(479, i)), y), r = c >> 16, g = c >> 8 & 255, b = c & 255;
            if (green ? g > r + 40 && g > b + 40 : r > g + 50 && r > b + 50) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void newGameReachesLevel44WithPlayerAndEnemy() throws Exception {
        App app = new App().toMenu().newGame();
        InGame game = InGame.daGame;
        assertEquals(43, GameStage.selectedLevel);
        assertEquals("山道", GameStage.guanName);
        Agent player = game.localPlayer;
        assertNotNull(player);
        assertNotNull("an enemy from the level file", game.team_b.next);
        Agent enemy = (Agent) game.team_b.next.data;
        int px = (player.posX >> 10) - game.mapStartX, ex = (enemy.posX >> 10) - game.mapStartX;
        assertTrue("the enemy is in view: " + ex, ex > 0 && ex < 360);
        app.shot("newgame");
        assertTrue("the player's green body at " + px, drawn(app, px, 270, true));
        assertTrue("the enemy's red body at " + ex, drawn(app, ex, 270, false));
        app.stop();
    }
}
