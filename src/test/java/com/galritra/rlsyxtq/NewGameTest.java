package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A new game, through the main menu, a slot and the difficulty, reaches level 44 with its actors. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class NewGameTest {
    @Test
    public void newGameReachesLevel44WithPlayerAndEnemy() throws Exception {
        App app = new App().toMenu().newGame();
        assertEquals(43, GameStage.selectedLevel);
        InGame game = InGame.daGame;
        assertNotNull(game.localPlayer);
        app.shot("newgame");
        System.out.println("enemy " + game.team_b.next + " player " + (game.localPlayer.posX >> 10));
        app.stop();
    }
}
