package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The main menu by touch: the speaker turns sound off and on again (icon, music and effect
 * volumes; the effects row was the last one chosen on the volume screen), start opens the save
 * slots and their back returns, the shop icon opens the essence shop.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MainMenuTest {
    @Test
    public void soundToggleStartAndShop() throws Exception {
        App.laterRun();
        App app = new App();
        app.toVolumeScreen();
        app.key("down");
        app.toMenu();
        assertEquals(1, CG.soundyici);
        assertEquals(0x30a040, app.rgb(40, 15)); // speaker on
        Music music = DeviceUtils.instance.bgMusic;
        assertEquals(Player.STARTED, music.bass_activePlayer.getState());

        app.tap(40, 38);
        app.shot("menu_sound_off");
        assertEquals(0, CG.soundyici);
        assertEquals(0, Music.bgvol);
        assertEquals(0, Music.effectVol);
        assertEquals(0x707070, app.rgb(40, 15));
        assertEquals(Player.PREFETCHED, music.bass_activePlayer.getState()); // stopped
        app.tap(40, 38);
        assertEquals(1, CG.soundyici);
        assertEquals(10, Music.bgvol);
        assertEquals(10, Music.effectVol);
        assertEquals(Player.STARTED, music.bass_activePlayer.getState());
        assertEquals(0x30a040, app.rgb(40, 15));

        app.tap(60, 260);
        app.waitUntil("the save slots", 5000, () -> GameStage.menu_curIndex == 10);
        app.tap(455, 295);
        app.waitUntil("the main menu", 5000, App::onMainMenu);

        app.tap(450, 30);
        assertTrue(GameStage.game_shop);
        assertTrue(GameStage.game_shopK);
        app.shot("menu_shop");
        app.stop();
    }
}
