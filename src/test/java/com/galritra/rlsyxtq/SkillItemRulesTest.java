package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Agent.tickWeapon as a level runs it: the skills' MP, cooldown and activation, and the quick items' use. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class SkillItemRulesTest {
    private static final int STAR = 0x1000, POUND = 0x4000, KEY7 = 0x400, KEY9 = 0x800;

    private static int bullets(InGame game) {
        int n = 0;
        for (OObject o = game.bullets_a.next; o != null; o = o.next) {
            n++;
        }
        return n;
    }

    @Test
    public void skillsAndQuickItems() throws Exception {
        App app = new App().toMenu().newGame();
        app.stop(); // the game thread ends; the level stays loaded and is driven here by hand
        InGame game = InGame.daGame;
        Agent p = game.localPlayer;
        Skill dog = Agent.skyDog, eye = Agent.skyEye;
        long now = DeviceUtils.gameTime + 100000;
        DeviceUtils.gameTime = now;

        // * casts the dog: MP falls by its cost, the cooldown starts, bullet 1 flies
        p.MP = 100;
        int n = bullets(game);
        p.tickWeapon(STAR);
        assertEquals(100 - dog.useMp, p.MP);
        assertEquals(now, dog.useTime);
        assertEquals(n + 1, bullets(game));
        // within the cooldown: nothing
        p.tickWeapon(STAR);
        assertEquals(100 - dog.useMp, p.MP);
        // cooled down but MP short: no cast, the notice
        DeviceUtils.gameTime = now += dog.coolTime;
        p.MP = dog.useMp - 1;
        p.tickWeapon(STAR);
        assertEquals(dog.useMp - 1, p.MP);
        assertEquals("法力不足!", SkillTest.tip(game));
        // a skill not active neither casts nor warns
        game.setGameTip("");
        dog.activate = false;
        p.MP = 100;
        p.tickWeapon(STAR);
        assertEquals(100, p.MP);
        assertEquals("", SkillTest.tip(game));
        dog.activate = true;
        // with skill 6 in an sp slot the dog costs 40 % less
        MovingObject.sp[1] = 6;
        p.tickWeapon(STAR);
        MovingObject.sp[1] = -1;
        assertEquals(100 - (dog.useMp - dog.useMp * 40 / 100), p.MP);
        // # casts the eye with its own cost and cooldown
        p.MP = 100;
        p.tickWeapon(POUND);
        assertEquals(100 - eye.useMp, p.MP);
        assertEquals(now, eye.useTime);
        p.tickWeapon(POUND);
        assertEquals(100 - eye.useMp, p.MP);
        // the eye's own MP decides its notice, even with the dog not active
        game.setGameTip("");
        dog.activate = false;
        p.MP = 0;
        p.tickWeapon(POUND);
        dog.activate = true;
        assertEquals("法力不足!", SkillTest.tip(game));
        // with skill 6 the eye costs 40 % less too: MP short of its full cost casts it
        DeviceUtils.gameTime = now += eye.coolTime;
        MovingObject.sp[1] = 6;
        p.MP = eye.useMp - 1;
        p.tickWeapon(POUND);
        MovingObject.sp[1] = -1;
        assertEquals(eye.useMp - 1 - (eye.useMp - eye.useMp * 40 / 100), p.MP);

        // 7 uses the item bound to it: not on a full bar; else life rises by its hp, one fewer
        InGame.star_Accesskey = 24;
        InGame.pound_Accesskey = 28;
        Drug hp = (Drug) Agent.items.elementAt(p.getInVectorID(24));
        int count = hp.amount;
        p.life = p.maxLife;
        p.tickWeapon(KEY7);
        assertEquals(count, hp.amount);
        assertEquals("不需要恢复", SkillTest.tip(game));
        p.life = 1;
        p.tickWeapon(KEY7);
        assertEquals(Math.min(p.maxLife, 1 + hp.hp), p.life);
        assertEquals(count - 1, hp.amount);
        // within the drug's own cooldown: nothing
        p.tickWeapon(KEY7);
        assertEquals(count - 1, hp.amount);
        // the last one leaves the bag and frees the key
        DeviceUtils.gameTime = now += hp.time;
        hp.amount = 1;
        p.life = 1;
        p.tickWeapon(KEY7);
        assertEquals(-1, InGame.star_Accesskey);
        assertEquals(-1, p.getInVectorID(24));
        // 9 uses its item the same way, on MP
        Drug mp = (Drug) Agent.items.elementAt(p.getInVectorID(28));
        count = mp.amount;
        p.MP = 0;
        p.tickWeapon(KEY9);
        assertEquals(Math.min(p.MAX_MP, mp.mp), p.MP);
        assertEquals(count - 1, mp.amount);
    }
}
