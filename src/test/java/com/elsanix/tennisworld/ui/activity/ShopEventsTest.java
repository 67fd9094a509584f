/*
 * Drives the events tab, ActivityUI, and the checkout of an event against the test server. The
 * first test runs as a guest: it pages, refreshes, opens rows, searches, and is sent to login. The
 * second logs in, then goes from the spec picker through the participant list to the stored order.
 * setUp starts the server with its data reset, and tearDown settles requests in flight.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.activity.ShopScreens.*;
import static org.junit.Assert.assertEquals;

/** The events tab and an event's checkout. */
@RunWith(RobolectricTestRunner.class)
public class ShopEventsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /**
     * Fires the keyboard's search action as a user would, then settles so the results are shown
     * before any assertion.
     */
    private static void search(HomeSearchUI ui, String keyword) {
        EditText box = ui.findViewById(R.id.et_home_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.settle();
    }

    @Test
    public void theEventsTabPagesRefreshesOpensRowsSearchesAndSendsAGuestToLogIn() {
        ActivityUI ui = eventsTab();
        RecyclerView list = rows(ui, R.id.rv_activity);
        // The first page holds 2 rows. pullUp loads the next page, giving 4, and onRefresh goes
        // back to the first page, 2 rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("青少年网球暑期训练营（7天）", rowText(list, 0, R.id.tv_title));
        MyRefreshLayout refresh = ui.findViewById(R.id.mrl_activity_list);
        pullUp(refresh, list);
        assertEquals(4, list.getAdapter().getItemCount());
        ui.onRefresh(refresh);
        TestServer.settle();
        assertEquals(2, list.getAdapter().getItemCount());

        // Rows open different screens by kind: row 1 is a goods item and opens GoodsDetailsUI, row
        // 0 is an event and opens ActivityDetailsUI.
        tap(list.getChildAt(1));
        assertEquals("专业网球拍 碳纤维一体成型", text(next(GoodsDetailsUI.class), R.id.tv_goods_title));
        tap(list.getChildAt(0));
        assertEquals("青少年网球暑期训练营（7天）", text(next(ActivityDetailsUI.class), R.id.tv_activity_title));
        // As a guest, this button leads to LoginUI.
        tap(ui, R.id.iv_right_next);
        next(LoginUI.class);

        tap(ui, R.id.iv_right);
        HomeSearchUI search = next(HomeSearchUI.class);
        // A blank keyword shows the search_home toast instead of results.
        search(search, "  ");
        assertEquals(search.getString(R.string.search_home), ShadowToast.getTextOfLatestToast());
        search(search, "网球拍");
        RecyclerView found = rows(search, R.id.rv_activity_list);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("专业网球拍 碳纤维一体成型", rowText(found, 0, R.id.tv_title));
        // When nothing matches, the no-data image shows and the result list is hidden.
        search(search, "高尔夫");
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_no_data).getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void anEventsOrderCarriesItsPeopleAmountAndMessage() {
        // Logged in, so the purchase can go on to checkout.
        logIn();
        tap(rows(eventsTab(), R.id.rv_activity).getChildAt(0));
        ActivityDetailsUI details = next(ActivityDetailsUI.class);
        assertEquals("￥1280.00", text(details, R.id.tv_price));
        tap(details, R.id.tv_purchase);
        View picker = pop();
        // Confirming before a spec is chosen shows the specification_select toast.
        tap(picker, R.id.tv_confirm);
        assertEquals(details.getString(R.string.specification_select), ShadowToast.getTextOfLatestToast());
        // Choosing spec index 2 changes the price from 1280.00 to 1380.00.
        tag(picker, 2);
        assertEquals("￥1380.00", text(picker.findViewById(R.id.tv_price_select)));
        tap(picker, R.id.tv_confirm);

        ActivitySettlementUI checkout = next(ActivitySettlementUI.class);
        // Of the four entries, the one with an empty phone is not added: the total 4140.00 is 3 ×
        // 1380.00.
        String[][] people = {{"李雷", "13900000011"}, {"韩梅梅", ""}, {"韩梅梅", "13900000012"}, {"王五", "13900000013"}};
        for (String[] person : people) {
            tap(checkout, R.id.tv_add_figure);
            View editor = pop();
            ((EditText) editor.findViewById(R.id.et_name)).setText(person[0]);
            ((EditText) editor.findViewById(R.id.et_phone)).setText(person[1]);
            tap(editor, R.id.tv_confirm);
        }
        assertEquals("请添加人数", ShadowToast.getTextOfLatestToast());
        assertEquals("总价：￥4140.00", text(checkout, R.id.tv_total_prices));
        RecyclerView figures = rows(checkout, R.id.rv_action_figure);
        // Editing row 0 opens the editor filled with that person, and the new name replaces the
        // old one in the row.
        tap(figures.getChildAt(0).findViewById(R.id.iv_edit));
        assertEquals("李雷", text(pop().findViewById(R.id.et_name)));
        ((EditText) pop().findViewById(R.id.et_name)).setText("李小雷");
        tap(pop(), R.id.tv_confirm);
        // Deleting the third person after confirming leaves 2 rows, and the total becomes 2 ×
        // 1380.00 = 2760.00.
        tap(figures.getChildAt(2).findViewById(R.id.iv_delete));
        confirm();
        assertEquals(2, rows(checkout, R.id.rv_action_figure).getChildCount());
        assertEquals("李小雷", rowText(figures, 0, R.id.tv_name));
        assertEquals("总价：￥2760.00", text(checkout, R.id.tv_total_prices));
        type(checkout, R.id.et_message, "自带球拍");
        tap(checkout, R.id.tv_submit_order);

        assertEquals("￥2760.00", text(next(PaymentUI.class), R.id.tv_order_price));
        List<Object> orders = server.store.list("orders", "orders");
        JSONObject order = (JSONObject) orders.get(orders.size() - 1);
        assertEquals("2760.00", order.getString("amount"));
        assertEquals("自带球拍", order.getString("message"));
        // The stored participants keep list order, and the first one carries the edited name.
        assertEquals("[{\"name\":\"李小雷\",\"phone\":\"13900000011\"},{\"name\":\"韩梅梅\",\"phone\":\"13900000012\"}]",
                order.getJSONArray("participants").toJSONString());
    }
}
