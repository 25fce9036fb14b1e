package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * InGame.setToEnd and the frames after it, driven here by hand on a loaded level: the last level (levelEnd) ends the
 * game ("全剧终", the normal mode then counted finished), any other level goes to LevelConn's next one, and a level
 * with no next one does not end.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class LevelEndRulesTest {
    /** Frames of the game thread (tick, paint): one, then more while the status stays; returns the status then. */
    private static int framesWhile(int status) {
        for (int i = 0; i < 200 && (InGame.gameStatus == status || i == 0); i++) {
            DeviceUtils.instance.tick();
            DeviceUtils.instance.repaintAll();
        }
        return InGame.gameStatus;
    }

    /** Sets the level being played, a frame of play, then its end. */
    private static void end(InGame game, int level) {
        GameStage.selectedLevel = (byte) level;
        InGame.gameStatus = InGame.GAME_STATUS_PLAYING;
        framesWhile(-1);
        game.setToEnd();
    }

    @Test
    public void lastLevelEndsTheGameOthersGoOn() throws Exception {
        App.activated(); // levels other than 44 ask for it
        App app = new App().toMenu().newGame();
        app.stop(); // the game thread ends; frames are run here
        InGame game = InGame.daGame;

        // the last level (43.env, levelEnd 42): its own id again, then the end screen; easy leaves hard locked
        end(game, GameStage.levelEnd);
        assertEquals(InGame.GAME_STATUS_WIN, InGame.gameStatus);
        assertEquals(GameStage.levelEnd, game.needLevel);
        assertEquals(InGame.GAME_STATUS_ALLEND, framesWhile(InGame.GAME_STATUS_WIN));
        assertFalse(InGame.isFinishNormal);
        DeviceUtils.instance.keyPressed(53); // a key within two seconds is not taken
        assertEquals(InGame.GAME_STATUS_ALLEND, framesWhile(-1));
        DeviceUtils.instance.keyReleased(53);
        // on normal (rank 1) the end unlocks hard
        GameStage.game_rank = 1;
        end(game, GameStage.levelEnd);
        assertEquals(InGame.GAME_STATUS_ALLEND, framesWhile(InGame.GAME_STATUS_WIN));
        assertTrue(InGame.isFinishNormal);

        // a level whose LevelConn entry has no next one: no end
        byte[] conn = MovingObject.levelConnsByte[GameStage.getLevelIndexById(44)];
        conn[2] = 0;
        end(game, 43);
        assertEquals(InGame.GAME_STATUS_PLAYING, InGame.gameStatus);
        conn[2] = 43;

        // level 44 (43): LevelConn's next, 43.env (42); after the fade the next tick leaves for it, the tick after loads it
        end(game, 43);
        assertEquals(InGame.GAME_STATUS_WIN, InGame.gameStatus);
        assertEquals(42, game.needLevel);
        assertEquals(0, GameStage.menu_curIndex);
        assertEquals(InGame.GAME_STATUS_WINMENU, framesWhile(InGame.GAME_STATUS_WIN));
        assertEquals(16, GameStage.menu_curIndex); // the statistics page, built on the way
        DeviceUtils.instance.tick();
        assertTrue(InGame.wasEndLoadGame);
        assertEquals(null, InGame.daGame);
        DeviceUtils.instance.tick();
        assertEquals(42, GameStage.selectedLevel);
        assertFalse(InGame.wasEndLoadGame);
        assertEquals(1, DeviceUtils.instance.currentGameStage.mode); // a level stage, loading
    }
}
