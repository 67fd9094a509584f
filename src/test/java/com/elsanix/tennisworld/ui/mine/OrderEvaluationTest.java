/*
 * Evaluates the goods of an order that is waiting for evaluation. The order is first given a
 * second item. The evaluation screen refuses empty texts, and once both texts are sent the screen
 * closes. The order then leaves the to-evaluate tab, its stored status becomes "5", and each text
 * is the newest comment on its own goods' detail screen. newestComment builds the goods detail
 * from an intent instead of navigating, so it reads what the server holds after the evaluation.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreListSteps.comeBack;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.list;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.next;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.row;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.tab;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Evaluating an order's goods. */
@RunWith(RobolectricTestRunner.class)
public class OrderEvaluationTest {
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

    /** The newest comment that the goods' detail shows. */
    private String newestComment(String productId) {
        // The detail is built straight from an intent carrying the product id, so the check does
        // not depend on any path through the app.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsUI.class)
                .putExtra("type", "2").putExtra("id", productId);
        GoodsDetailsUI goods = Robolectric.buildActivity(GoodsDetailsUI.class, intent).setup().get();
        // Settling lets the comments load before the first row is read.
        TestServer.settle();
        // Row 0 of the comment list is taken as the newest comment.
        return text(row(goods.findViewById(R.id.rv_goods_comment), 0), R.id.tv_comment);
    }

    @Test
    public void textsForTwoGoodsAreStoredUnderEachGoodsAndTheOrderIsDone() {
        // the order to evaluate (balls) holds a racket too
        order("404").getJSONArray("items").add(order("401").getJSONArray("items").get(0));
        // The extra item is added before any screen opens, so the evaluation screen lists two
        // goods.
        PersonalCenterUI centre = CentreListSteps.centre();
        ActivityController<MyOrderUI> screen = open(centre, centre.findViewById(R.id.rl_order), MyOrderUI.class);
        // Tab 4 of the order tabs holds the orders waiting for evaluation.
        RecyclerView toEvaluate = list(tab(screen.get(), R.id.tab_order, R.id.vp_content, 4), R.id.rv_all_order);
        // The status button of the order opens the evaluation screen, which is taken from the
        // started intent.
        row(toEvaluate, 0).findViewById(R.id.tv_submit_status).performClick();
        OrderEvaluationUI evaluation = next(screen.get(), OrderEvaluationUI.class).get();
        RecyclerView goods = evaluation.findViewById(R.id.rv_order_evaluate);
        assertEquals(2, goods.getAdapter().getItemCount());

        // Sending with no text typed is refused with a toast.
        evaluation.findViewById(R.id.tv_evaluate).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) row(goods, 0).findViewById(R.id.et_goods_evaluation)).setText("球很耐打");
        ((EditText) row(goods, 1).findViewById(R.id.et_goods_evaluation)).setText("球拍手感好");
        evaluation.findViewById(R.id.tv_evaluate).performClick();
        TestServer.settle();
        assertTrue(evaluation.isFinishing());

        // Returning to the order screen refreshes the tab, and the evaluated order is gone from
        // it.
        comeBack(screen);
        assertEquals(0, toEvaluate.getAdapter().getItemCount());
        assertEquals("5", order("404").getString("status"));
        // Row 0's text ends up under product 6 and row 1's under product 5, matching the order of
        // the items.
        assertEquals("球很耐打", newestComment("6"));
        assertEquals("球拍手感好", newestComment("5"));
    }
}
