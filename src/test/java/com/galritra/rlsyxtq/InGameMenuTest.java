package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The in-game menu on level 43: the avatar opens it on 状态; 物品 uses a drug (life rises, the count falls); 系统 shows
 * the map, help and sound pages and continues (the menu closes, play resumes); the soft key opens it again and 系统
 * returns to the main menu.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class InGameMenuTest {
    private App app;

    /** Presses a key until the game shows it took it (a key pressed while the game thread lags is lost). */
    private void key(String name, BooleanSupplier taken) {
        for (int i = 0; i < 3 && !taken.getAsBoolean(); i++) {
            app.key(name);
        }
        assertTrue("key " + name + " taken", taken.getAsBoolean());
    }

    private static BooleanSupplier tab(int menu) {
        return () -> GameStage.menu_curIndex == menu && GameStage.isTab;
    }

    private static BooleanSupplier button(int sel) {
        return () -> GameStage.menu_curIndex == 6 && !GameStage.isTab && GameStage.menu_selButton == sel;
    }

    @Test
    public void tabsActionsContinueAndMainMenu() throws Exception {
        App.activated();
        app = new App().toMenu().newGame();
        app.toLevelEnd();
        app.inLevel43();
        Agent p = InGame.daGame.localPlayer;
        p.addLife(-30, false, null);
        int life = p.life;

        app.waitUntil("the menu", 3000, () -> {
            app.tap(50, 50); // the avatar
            return InGame.daGame.menuVisible;
        });
        assertEquals(InGame.GAME_STATUS_PAUSE, InGame.gameStatus);
        assertEquals(3, GameStage.menu_curIndex); // 状态
        app.shot("menu_state");

        key("right", tab(7)); // 装备
        key("right", tab(4)); // 物品
        key("down", () -> !GameStage.isTab); // the first cell: 小血瓶 x10
        key("fire", () -> GameStage.is_use); // its popup
        app.shot("menu_item");
        GoodsApi drug = (GoodsApi) Agent.items.elementAt(0);
        key("fire", () -> drug.amount == 9); // 使用
        assertEquals(Math.min(life + 50, p.maxLife), p.life);

        key("up", tab(4));
        key("right", tab(5)); // 法宝
        key("right", tab(36)); // 技能
        key("right", tab(6)); // 系统
        key("down", button(0));
        key("down", button(2));
        key("fire", () -> GameStage.menu_curIndex == 22); // 查看地图
        app.shot("menu_map");
        assertEquals(0x506040, app.rgb(200, 250)); // map0.png
        key("soft-right", button(2));
        key("down", button(3));
        key("down", button(4));
        key("fire", () -> GameStage.menu_curIndex == 11); // 游戏帮助
        app.shot("menu_help");
        key("soft-right", () -> GameStage.menu_curIndex == 6);
        key("down", button(5));
        key("fire", () -> GameStage.menu_curIndex == 20); // 声音设置
        key("fire", button(5));
        key("up", button(4));
        key("up", button(3));
        key("up", button(2));
        key("up", button(0));
        key("fire", () -> !InGame.daGame.menuVisible); // 继续游戏
        assertEquals(InGame.GAME_STATUS_PLAYING, InGame.gameStatus);
        int x = p.posX;
        app.hold("right", 500);
        assertTrue(p.posX > x); // play goes on

        key("soft-left", () -> InGame.daGame.menuVisible);
        key("left", tab(6));
        key("down", button(0));
        for (int sel : new int[] {2, 3, 4, 5, 6}) {
            key("down", button(sel));
        }
        key("fire", () -> GameStage.menu_curIndex == 15); // 返回主菜单
        app.shot("menu_tomain");
        app.key("fire");
        app.waitUntil("the main menu", 30000, App::onMainMenu);
        app.stop();
    }
}
