/*
 * Exercises the orders screen. Its first tab holds all seven seeded orders, and each of the four
 * other tabs holds one order in the state that the tab names. Paying and cancelling an unpaid
 * order and confirming a receipt are then done from the lists. The goods and event order detail
 * screens are also tested with the same actions. Each action is checked on screen and through the
 * stored order status on the stub server. order reads a stored order by id, and orders selects a
 * tab and returns its list.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.activity.PaymentUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreListSteps.answer;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.list;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.next;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.row;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.tab;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My orders by state, their actions from the list, the goods and the event order details. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    private JSONObject order(String id) {
        return Api.find(server.store.list("orders", "orders"), "orderId", id);
    }

    private RecyclerView orders(MyOrderUI screen, int tab) {
        // The tab is selected before its page's list is fetched, so the list belongs to the page
        // on show.
        return list(tab(screen, R.id.tab_order, R.id.vp_content, tab), R.id.rv_all_order);
    }

    @Test
    public void fiveTabsByStateWithCancelConfirmReceiptAndPayFromTheList() {
        PersonalCenterUI centre = CentreListSteps.centre();
        MyOrderUI screen = open(centre, centre.findViewById(R.id.rl_order), MyOrderUI.class).get();
        assertEquals(7, orders(screen, 0).getAdapter().getItemCount());
        String[] states = {"待支付", "待发货", "待收货", "待评价"};
        // Tab i shows states[i - 1]; for example, tab 2 holds one order whose row reads "待发货".
        for (int i = 1; i <= 4; i++) {
            assertEquals(1, orders(screen, i).getAdapter().getItemCount());
            assertEquals(states[i - 1], text(row(orders(screen, i), 0), R.id.tv_status));
        }

        RecyclerView pay = orders(screen, 1);
        row(pay, 0).findViewById(R.id.tv_submit_status).performClick();
        // The pay button starts payment carrying the order's trace number.
        assertEquals("20240320183344406", next(screen, PaymentUI.class).getIntent().getStringExtra("traceNo"));
        // Cancelling with confirmation removes order 406 from the unpaid tab and sets its stored
        // status to "6".
        row(pay, 0).findViewById(R.id.tv_cancel_order).performClick();
        answer(true);
        assertEquals(0, pay.getAdapter().getItemCount());
        assertEquals("6", order("406").getString("status"));

        RecyclerView receive = orders(screen, 3);
        // Confirming receipt moves order 402 to status "4", out of tab 3 and into tab 4, which
        // then holds two orders.
        row(receive, 0).findViewById(R.id.tv_submit_status).performClick();
        answer(true);
        assertEquals(0, receive.getAdapter().getItemCount());
        assertEquals("4", order("402").getString("status"));
        assertEquals(2, orders(screen, 4).getAdapter().getItemCount());
    }

    @Test
    public void goodsAndEventOrderDetailsWithTheirActions() {
        // Order 405 is put into status "1" before the screen loads, and its event detail below
        // then offers paying and cancelling.
        order("405").put("status", "1");
        PersonalCenterUI centre = CentreListSteps.centre();
        MyOrderUI screen = open(centre, centre.findViewById(R.id.rl_order), MyOrderUI.class).get();
        RecyclerView all = orders(screen, 0);

        // Row 2 of the full list is goods order 402, whose detail shows the receiver and the
        // tracking number.
        OrderDetailsGoodsUI goods = open(screen, row(all, 2), OrderDetailsGoodsUI.class).get();
        assertEquals("收货人：张伟", text(goods.getWindow().getDecorView(), R.id.tv_receive_person));
        assertEquals("物流单号：SF1403149988776", text(goods.getWindow().getDecorView(), R.id.tv_logistic_number));
        // Confirming receipt from the detail closes the screen and sets the stored status to "4".
        goods.findViewById(R.id.tv_submit_status).performClick();
        answer(true);
        assertTrue(goods.isFinishing());
        assertEquals("4", order("402").getString("status"));

        // Row 5 is the event order, and its detail shows the current number of people.
        OrderDetailsActivityUI event = open(screen, row(all, 5), OrderDetailsActivityUI.class).get();
        assertEquals("(当前1人)", text(event.getWindow().getDecorView(), R.id.tv_add_figure));
        event.findViewById(R.id.tv_submit_status).performClick();
        assertEquals("405", next(event, PaymentUI.class).getIntent().getStringExtra("orderId"));
        // Cancelling from the detail closes it and sets order 405's stored status to "6".
        event.findViewById(R.id.tv_cancel_order).performClick();
        answer(true);
        assertTrue(event.isFinishing());
        assertEquals("6", order("405").getString("status"));
    }
}
