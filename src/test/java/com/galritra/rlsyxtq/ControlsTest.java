package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Keys 4/6/2/1/3/5 and the HUD's stick and fire button move the player, who walks on the floor, stops at the wall and
 * attacks; a second finger on fire leaves the stick's walk going.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class ControlsTest {
    private static int x(Agent a) {
        return a.posX >> 10;
    }

    /** Holds a key until the condition holds (at most a second). */
    private static void keyUntil(App app, String key, String what, BooleanSupplier done) {
        app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, App.keyCode(key)));
        try {
            app.waitUntil(what, 1000, done);
        } finally {
            app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, App.keyCode(key)));
            app.waitMs(120);
        }
    }

    /** A jump key lifts the player off the ground, moving along dir (-1, 0, 1); the player lands again. */
    private static void jump(App app, Agent p, String key, int dir) {
        app.waitUntil("the ground", 3000, () -> p.isOnGround);
        int x0 = x(p), y0 = p.posY >> 10;
        keyUntil(app, key, "a jump on " + key, () -> (p.posY >> 10) > y0 + 24);
        app.waitUntil("the landing", 3000, () -> p.isOnGround);
        int dx = x(p) - x0;
        assertTrue(key + " moved " + dx, dir == 0 ? Math.abs(dx) < 4 : dx * dir > 10);
    }

    @Test
    public void keysAndTouchMoveJumpAndAttack() throws Exception {
        App app = new App().toMenu().newGame();
        InGame game = InGame.daGame;
        Agent p = game.localPlayer;
        // the enemy that starts in view is taken out first, so that no blow pushes the player around
        for (OObject n = game.team_b.next; n != null; n = n.next) {
            ((Agent) n.data).addLife(-30000, false, null);
        }
        app.waitUntil("the enemy gone", 5000, () -> game.team_b.next == null);
        assertEquals(16, p.posY >> 10); // on the floor's surface (row 0)

        // 4 walks left until the wall (cells 0-1) stops the player
        app.hold("4", 1200);
        int x = x(p);
        assertEquals(0, p.facing);
        assertTrue("at the wall: " + x, x > 8 && x < 40);
        app.hold("4", 500);
        assertEquals(x, x(p));
        // 6 walks right
        app.hold("6", 400);
        assertEquals(1, p.facing);
        assertTrue(x(p) > x + 20);
        // 5 attacks (action 3)
        keyUntil(app, "5", "the attack", () -> p.aniData[1] == 3);
        app.waitUntil("the attack's end", 2000, () -> p.aniData[1] != 3);

        // the stick: left then right
        x = x(p);
        app.drag(54, 266, 0, 266);
        assertTrue(x(p) < x - 10);
        x = x(p);
        app.drag(54, 266, 110, 266);
        assertTrue(x(p) > x + 10);
        app.shot("controls_stick");
        // the fire button attacks
        app.press(445, 290);
        try {
            app.waitUntil("the fire button's attack", 1000, () -> p.aniData[1] == 3);
        } finally {
            app.release(445, 290);
        }
        app.waitUntil("the attack's end", 2000, () -> p.aniData[1] != 3);
        // one finger holds the stick right while another taps fire: the walk goes on after fire is let go
        app.touch(MotionEvent.ACTION_DOWN, 110, 266);
        app.touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 110, 266, 445, 290);
        app.waitMs(120);
        app.touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 110, 266, 445, 290);
        app.waitUntil("the attack's end", 2000, () -> p.aniData[1] != 3);
        x = x(p);
        app.waitMs(300);
        app.touch(MotionEvent.ACTION_UP, 110, 266);
        assertTrue("walked on: " + (x(p) - x), x(p) > x + 10);
        app.hold("4", 300); // back to where the jumps start
        // 2 jumps up, 1 up and left (onto the wall), 3 up and right
        jump(app, p, "2", 0);
        jump(app, p, "1", -1);
        jump(app, p, "3", 1);
        app.stop();
    }
}
