package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** * and # cast the two skills (each then cools down), or tell "法力不足!" when MP is short; 7 and 9 use the bound items. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class SkillTest {
    /** The notice the game shows over play (private in InGame). */
    static String tip(InGame game) {
        try {
            Field f = InGame.class.getDeclaredField("gameTip");
            f.setAccessible(true);
            return (String) f.get(game);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Presses a key, again and again, while low keeps the player's life or MP down (level 44 refills both on
     * every frame), until done holds.
     */
    static void pressLow(App app, String key, Runnable low, BooleanSupplier done) {
        for (int i = 0; i < 15 && !done.getAsBoolean(); i++) {
            low.run();
            app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, App.keyCode(key)));
            for (int j = 0; j < 15 && !done.getAsBoolean(); j++) {
                low.run();
                app.waitMs(10);
            }
            app.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, App.keyCode(key)));
            app.waitMs(50);
        }
        assertTrue(key, done.getAsBoolean());
    }

    static int count(OObject list) {
        int n = 0;
        for (OObject o = list.next; o != null; o = o.next) {
            n++;
        }
        return n;
    }

    @Test
    public void skillsCastAndCoolDownAndQuickItemsAreUsed() throws Exception {
        App app = new App().toMenu().newGame();
        InGame game = InGame.daGame;
        Agent p = game.localPlayer;
        Skill dog = Agent.skyDog, eye = Agent.skyEye;

        long dogTime = dog.useTime;
        app.key("*");
        assertNotEquals(dogTime, dog.useTime);
        assertTrue(count(game.bullets_a) > 0); // the dog runs
        app.shot("skill_dog");
        dogTime = dog.useTime;
        app.key("*");
        assertEquals(dogTime, dog.useTime); // cooling down

        long eyeTime = eye.useTime;
        pressLow(app, "#", () -> { }, () -> eye.useTime != eyeTime); // once the dog's cast is over
        app.shot("skill_eye");

        // MP short: no cast, the notice
        pressLow(app, "*", () -> p.MP = 0, () -> "法力不足!".equals(tip(game)));
        assertEquals(dogTime, dog.useTime);

        // quick items: 7 and 9 use what the bag bound to them (here bound as its menu does)
        InGame.star_Accesskey = 24;
        InGame.pound_Accesskey = 28;
        Drug hp = (Drug) Agent.items.elementAt(p.getInVectorID(24));
        Drug mp = (Drug) Agent.items.elementAt(p.getInVectorID(28));
        int hpCount = hp.amount, mpCount = mp.amount;
        app.waitMs(200);
        app.shot("skill_items");
        pressLow(app, "7", () -> p.life = 100, () -> hp.amount == hpCount - 1);
        pressLow(app, "9", () -> p.MP = 100, () -> mp.amount == mpCount - 1);
        app.stop();
    }
}
