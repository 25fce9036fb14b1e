package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Walking right on level 44 opens the dialog tip (event 13), closed by fire, then a story of two pages, turned by fire and a tap. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class DialogTest {
    /** Holds 6 until the condition holds. */
    private static void walkUntil(App app, String what, BooleanSupplier done) {
        app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, App.keyCode("6")));
        try {
            app.waitUntil(what, 15000, done);
        } finally {
            app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, App.keyCode("6")));
            app.waitMs(120);
        }
    }

    @Test
    public void tipAndStoryAdvanceWithFireAndTap() throws Exception {
        App app = new App().toMenu().newGame();
        InGame game = InGame.daGame;
        app.key("#"); // the sky eye clears the enemy in view
        app.waitUntil("the enemy gone", 5000, () -> game.team_b.next == null);

        walkUntil(app, "the tip", () -> InGame.tip_mode);
        app.waitUntil("the tip open", 3000, () -> game.open_tip_finish);
        assertEquals("前方有妖怪|打倒它们！", game.tip_all_string);
        app.shot("dialog_tip");
        app.key("5");
        app.waitUntil("the tip closed", 3000, () -> !InGame.tip_mode);

        walkUntil(app, "the story", () -> game.story_showPanel);
        app.waitUntil("the panel open", 5000, () -> game.story_panel_height >= 38);
        assertEquals(0, game.story_char_index); // page 1: the hero
        assertFalse(InGame.showHUD);
        app.waitMs(200);
        app.shot("dialog_story");
        app.key("5");
        app.waitUntil("page 2", 3000, () -> game.story_char_index == 1); // the merchant
        app.tap(240, 160);
        app.waitUntil("the story's end", 3000, () -> !game.story_showPanel);
        app.waitUntil("play again", 3000, () -> !game.story_mode && InGame.showHUD);
        app.stop();
    }
}
