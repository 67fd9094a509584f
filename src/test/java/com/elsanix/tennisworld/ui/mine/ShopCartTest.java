/*
 * Runs the shop cart against the stub server's seeded carts. It checks the total and the count on
 * the settle button as rows are checked, refused, changed and deleted. The helpers reach into the
 * RecyclerView rows: the check icon, and a row's second child as its swipe menu, whose first
 * button deletes. cartIds reads what is left in the store, so each deletion is checked both on
 * screen and on the server.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.activity.GoodsSettlementUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.activity.ShopScreens.*;
import static org.junit.Assert.assertEquals;

/**
 * The shop cart and the rules its total rests on. The seeded cart: 三罐装 128.00 x1,
 * 护腕 29.90 x2, an event 99.00, and goods taken off the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {
    private StubServer server;
    private MineShoppingUI cart;
    private RecyclerView rows;

    @Before
    public void setUp() {
        // Each test starts logged in, with the cart screen open and its list found.
        server = TestServer.start();
        logIn();
        cart = cart();
        rows = rows(cart, R.id.rv_mine_shop);
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    private void check(int row) {
        tap(rows.getChildAt(row).findViewById(R.id.iv_mine_shop_checked));
    }

    private void swipeDelete(int row) {
        // A row's second child is taken as the swipe menu, and its first child, the delete button,
        // is tapped without any swipe gesture.
        ViewGroup menu = (ViewGroup) ((ViewGroup) rows.getChildAt(row)).getChildAt(1);
        tap(menu.getChildAt(0));
    }

    private void assertTotal(String total, String button) {
        assertEquals("合计：￥" + total, text(cart, R.id.tv_total_price));
        assertEquals(button, text(cart, R.id.tv_shop_balance_delete));
    }

    private List<String> cartIds() {
        List<String> ids = new ArrayList<>();
        for (Object o : server.store.list("shop", "carts")) {
            ids.add(((JSONObject) o).getString("cartId"));
        }
        return ids;
    }

    @Test
    public void theCartTotalsTheCheckedGoodsKeepsEventsApartDeletesAndSettles() {
        assertEquals(4, rows.getChildCount());
        // Check-all takes only the two goods, 128.00 + 2 x 29.90 = 187.80 with a count of 2, and
        // leaves out the event and the off-shelf goods.
        tap(cart, R.id.ll_isChecked_all);
        assertTotal("187.80", "结算(2)");
        tap(cart, R.id.ll_isChecked_all);
        assertTotal("0.00", "结算");
        // The event can be checked alone at 99.00. Checking goods beside it is then refused with
        // tip_one, and checking the off-shelf row with tip_four.
        check(2);
        assertTotal("99.00", "结算(1)");
        check(0);
        assertEquals(cart.getString(R.string.tip_one), ShadowToast.getTextOfLatestToast());
        check(2);
        check(3);
        assertEquals(cart.getString(R.string.tip_four), ShadowToast.getTextOfLatestToast());
        // With the event unchecked, the wristbands are checked and raised to 3, giving 3 x 29.90 =
        // 89.70.
        check(1);
        tap(rows.getChildAt(1).findViewById(R.id.tv_change_add));
        assertTotal("89.70", "结算(1)");

        // In edit mode the off-shelf row is deleted through the button and a confirmation, and the
        // row now at index 2 is deleted by its swipe menu. Two rows remain, and the store holds
        // cart ids 91 and 92.
        tap(cart, R.id.ll_right);
        check(3);
        tap(cart, R.id.tv_shop_balance_delete);
        confirm();
        swipeDelete(2);
        assertEquals(2, rows(cart, R.id.rv_mine_shop).getChildCount());
        assertEquals("[91, 92]", cartIds().toString());
        tap(cart, R.id.ll_right);

        // Settling both goods carries the raised count: 128.00 + 3 x 29.90 = 217.70.
        check(0);
        check(1);
        tap(cart, R.id.tv_shop_balance_delete);
        assertEquals("总价：￥217.70", text(next(GoodsSettlementUI.class), R.id.tv_total_prices));
    }

    @Test
    public void aSwipeDeleteTakesItsRowOutOfTheTotalOutsideEditMode() {
        check(0);
        check(1);
        // Swiping away the checked first row outside edit mode drops it from the total, leaving
        // 59.80 with a count of 1.
        swipeDelete(0);
        assertTotal("59.80", "结算(1)");
        tap(cart, R.id.ll_right);
        // In edit mode the bottom button reads 删除. The other goods row, now first, is swiped away,
        // which leaves only 93 and 94 in the store and nothing counted.
        swipeDelete(0);
        assertEquals("删除", text(cart, R.id.tv_shop_balance_delete));
        tap(cart, R.id.ll_right);
        assertEquals("[93, 94]", cartIds().toString());
        assertTotal("0.00", "结算");
    }
}
