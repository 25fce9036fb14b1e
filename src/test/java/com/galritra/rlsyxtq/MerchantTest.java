package com.galritra.rlsyxtq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The merchant of level 44 (level event 17): sell own goods, buy goods and gear for money, too little money refused. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MerchantTest {
    private App app;

    /** Opens the quantity popup on the selected cell, sets the units digit by n presses of down, confirms twice. */
    private void trade(int downs) {
        app.key("fire");
        for (int i = 0; i < downs; i++) {
            app.key("down");
        }
        app.key("fire");
        app.key("fire");
    }

    private static GoodsApi good(int i) {
        return (GoodsApi) Agent.items.elementAt(i);
    }

    /** How many of goods id the bag holds. */
    private static int owned(int id) {
        int n = 0;
        for (int i = 0; i < Agent.items.size(); i++) {
            n += good(i).id == id ? good(i).amount : 0;
        }
        return n;
    }

    @Test
    public void sellThenBuyGoodsAndGear() throws Exception {
        app = new App().toMenu().newGame();
        app.walkRightUntil("the merchant", 60000, () -> GameStage.is_shop);
        GameStage shop = DeviceUtils.instance.currentGameStage;
        assertEquals(0, shop.shopState); // 买入 / 卖出
        app.key("down");
        app.key("fire");
        assertTrue(shop.is_sold);
        app.key("down"); // from the tabs to the player's goods
        app.key("right");
        GoodsApi own = good(1);
        int money = MovingObject.money, amount = own.amount;
        trade(8); // 9 of them
        assertEquals(money + 9 * own.sellPrice, MovingObject.money);
        assertEquals(amount - 9, own.amount);

        app.key("soft-right");
        assertEquals(0, shop.shopState); // back on 买入
        app.key("fire");
        assertTrue(!shop.is_sold); // on the first cell
        GoodsApi drug = (GoodsApi) GameStage.drugShop.elementAt(0);
        money = MovingObject.money;
        int had = owned(drug.id);
        trade(1);
        assertEquals(money - 2 * drug.getPrice(), MovingObject.money);
        assertEquals(had + 2, owned(drug.id));

        app.key("up");
        app.key("right"); // the gear tab
        app.key("down");
        for (int i = 0; i < 3; i++) {
            app.key("right");
        }
        GoodsApi shoes = (GoodsApi) GameStage.equipShop.elementAt(3);
        money = MovingObject.money;
        int gear = Agent.gear.size();
        trade(0);
        assertEquals(money - shoes.getPrice(), MovingObject.money);
        assertEquals(gear + 1, Agent.gear.size());

        money = MovingObject.money;
        trade(8); // 9 of them: more than the money buys
        assertEquals(2, shop.buy_state);
        app.shot("merchant");
        assertEquals(money, MovingObject.money);
        assertEquals(gear + 1, Agent.gear.size());
        app.stop();
    }
}
