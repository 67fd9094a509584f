/*
 * Drives the goods and event details screens under Robolectric against a stub server started
 * before each test, and checks both what the screens show and what the server stored. Each test
 * opens a details screen with a type and an id, taps through the screen and its popups, and lets
 * the server answer after every step. The helpers cartRow and collected read the store's cart and
 * collection lists, so a test can check what the screen sent.
 */
package com.elsanix.tennisworld.ui.activity;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.activity.ShopScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods details, adding to the cart and buying now, and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsTest {
    private StubServer server;

    @Before
    public void setUp() {
        // The server handle is kept so the helpers below can read its stored lists after the
        // screens have written to them.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Lets any request still in flight finish before the next test starts its own server.
        TestServer.settle();
    }

    /**
     * Returns the first cart row with the given spec id, or null; a missing row then fails the
     * test with a NullPointerException at getIntValue.
     */
    private JSONObject cartRow(String specificationId) {
        for (Object o : server.store.list("shop", "carts")) {
            if (((JSONObject) o).getString("specificationId").equals(specificationId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private boolean collected(String goodsId) {
        for (Object o : server.store.list("social", "collections")) {
            JSONObject c = (JSONObject) o;
            // A goods collection has type "1" and the goods id as its target, so a collected event
            // with the same id does not count here.
            if ("1".equals(c.getString("type")) && goodsId.equals(c.getString("targetId"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void goodsShowPricesBuyersAllCommentsTakeOneLikeAndAreCollected() {
        logIn();
        // Type "2" opens goods, here goods 5.
        GoodsDetailsUI ui = details(GoodsDetailsUI.class, "2", "5");
        assertEquals("￥899.00", text(ui, R.id.tv_price));
        assertEquals("原价：1099.00", text(ui, R.id.tv_price_old));
        assertEquals("1人已购买", text(ui, R.id.tv_bought));
        RecyclerView comments = rows(ui, R.id.rv_goods_comment);
        // Only the first page of comments is shown at first: three of the goods' four.
        assertEquals(3, comments.getChildCount());
        tap(ui, R.id.tv_look_more);
        assertEquals(4, rows(ui, R.id.rv_goods_comment).getChildCount());
        // The comments list is the same view that grew, so its fourth row can be read through the
        // older reference.
        assertEquals("推荐给学员用的，控制很稳。", rowText(comments, 3, R.id.tv_comment));
        tap(ui, R.id.tv_look_more);
        // A third tap finds no further page and only raises the no-more-data toast.
        assertEquals(ui.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

        tap(comments.getChildAt(0).findViewById(R.id.bt_isZan));
        assertEquals("1", rowText(rows(ui, R.id.rv_goods_comment), 0, R.id.tv_comment_zanTotal));
        // A second like on the same comment is refused with a toast, and the count stays at 1.
        tap(comments.getChildAt(0).findViewById(R.id.bt_isZan));
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", rowText(rows(ui, R.id.rv_goods_comment), 0, R.id.tv_comment_zanTotal));

        // Collecting toggles: the first tap stores a collection row and shows the checked icon,
        // the second removes it and shows the plain one.
        tap(ui, R.id.iv_collect);
        assertEquals(R.mipmap.collection_checked, icon(ui.findViewById(R.id.iv_collect)));
        assertTrue(collected("5"));
        tap(ui, R.id.iv_collect);
        assertEquals(R.mipmap.collect_white, icon(ui.findViewById(R.id.iv_collect)));
        assertFalse(collected("5"));
    }

    @Test
    public void addToCartNeedsASpecKeepsTheCountInBoundsAndBuyNowOpensCheckout() {
        logIn();
        GoodsDetailsUI ui = details(GoodsDetailsUI.class, "2", "7");
        tap(ui, R.id.tv_join_cart);
        View picker = pop();
        // Confirming before any spec is picked is refused with the pick-a-spec toast.
        tap(picker, R.id.tv_confirm);
        assertEquals(ui.getString(R.string.specification_select), ShadowToast.getTextOfLatestToast());
        // The count cannot go below 1, so a cut at 1 leaves it at 1.
        tap(picker, R.id.tv_shop_cut);
        assertEquals("1", text(picker.findViewById(R.id.tv_shop_num)));
        // Starting from 1, a hundred adds stop at the cap of 99.
        for (int i = 0; i < 100; i++) {
            picker.findViewById(R.id.tv_shop_add).performClick();
        }
        assertEquals("99", text(picker.findViewById(R.id.tv_shop_num)));
        // 99 less 96 cuts leaves 3, the count sent with the second tag's spec, 702.
        for (int i = 0; i < 96; i++) {
            picker.findViewById(R.id.tv_shop_cut).performClick();
        }
        tag(picker, 1);
        tap(picker, R.id.tv_confirm);
        assertEquals(ui.getString(R.string.join_success), ShadowToast.getTextOfLatestToast());
        assertEquals(3, cartRow("702").getIntValue("num"));
        tap(ui, R.id.tv_join_cart);
        // The picker keeps its spec and count of 3, so a second add puts 3 more into the same cart
        // row: 3 + 3 = 6.
        tap(picker, R.id.tv_confirm);
        assertEquals(6, cartRow("702").getIntValue("num"));

        // Buying now with the same picker opens checkout for the count 3: 3 × 29.90 = 89.70.
        tap(ui, R.id.tv_purchase);
        tap(picker, R.id.tv_confirm);
        GoodsSettlementUI checkout = next(GoodsSettlementUI.class);
        assertEquals("总价：￥89.70", text(checkout, R.id.tv_total_prices));
        assertEquals("x3", rowText(rows(checkout, R.id.rv_goods), 0, R.id.tv_goods_num));
    }

    @Test
    public void anEventAndGoodsAreShared() {
        // Sharing needs storage permissions, granted here before any screen asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityDetailsUI event = details(ActivityDetailsUI.class, "1", "1");
        tap(event, R.id.iv_share);
        tap(pop(), R.id.ll_share_weixin);
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts keeps the second assertion from passing on the event's toast.
        ShadowToast.reset();
        GoodsDetailsUI goods = details(GoodsDetailsUI.class, "2", "5");
        tap(goods, R.id.iv_share);
        tap(pop(), R.id.ll_share_weibo);
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
    }
}
