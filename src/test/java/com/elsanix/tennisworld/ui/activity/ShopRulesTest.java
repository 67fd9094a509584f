/*
 * Checks that the shop screens keep their state across a pause, stop and resume: the goods
 * comments stay at the page reached, the checkout's chosen address is not replaced, and an address
 * added after checkout opened is picked up on return. Each test logs in as the seeded user against
 * a stub server started before it, and comeBack drives the activity's lifecycle back to resumed
 * before the assertions.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.mine.MineShoppingUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.activity.ShopScreens.*;
import static org.junit.Assert.assertEquals;

/**
 * The rules the shop's screens keep when the user comes back to them: goods comments page on their
 * own, and the checkout's address is picked up or kept. (The cart's total: ShopCartTest; a paid
 * order reported: ShopPaymentTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        logIn();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void goodsCommentsKeepTheirPagesWhenTheUserComesBackAndLikesLandOnTheirRow() {
        GoodsDetailsUI ui = details(GoodsDetailsUI.class, "2", "5");
        tap(ui, R.id.tv_look_more);
        // The cart icon starts the cart screen, which the next step opens so the details screen is
        // really left.
        tap(ui, R.id.iv_cart);
        next(MineShoppingUI.class);
        comeBack(ui);
        // Coming back keeps the four comments of both pages rather than reloading the first three.
        assertEquals(4, rows(ui, R.id.rv_goods_comment).getChildCount());
        tap(ui, R.id.tv_look_more);
        // After a look-more with nothing left and another return, the list still holds four rows.
        comeBack(ui);
        RecyclerView comments = rows(ui, R.id.rv_goods_comment);
        assertEquals(4, comments.getChildCount());
        // A like on the fourth row, from the second page, updates that row's count, not the first
        // row's.
        tap(comments.getChildAt(3).findViewById(R.id.bt_isZan));
        assertEquals("1", rowText(rows(ui, R.id.rv_goods_comment), 3, R.id.tv_comment_zanTotal));
        // With no page left, looking for more neither adds nor drops rows.
        tap(ui, R.id.tv_look_more);
        assertEquals(4, rows(ui, R.id.rv_goods_comment).getChildCount());
    }

    @Test
    public void withNoAddressCheckoutRefusesThenShowsTheFirstOneAddedFromThere() {
        // Emptying the stored addresses makes the checkout open with none.
        server.store.list("shop", "addresses").clear();
        GoodsDetailsUI goods = details(GoodsDetailsUI.class, "2", "7");
        tap(goods, R.id.tv_purchase);
        // The picker is the latest popup both times, so the tag and the confirm go to the same
        // view.
        tag(pop(), 0);
        tap(pop(), R.id.tv_confirm);
        GoodsSettlementUI checkout = next(GoodsSettlementUI.class);
        tap(checkout, R.id.tv_submit_order);
        // Submitting without an address is refused by a dialog.
        assertEquals("请添加地址", dialogText());

        tap(checkout, R.id.tv_add_address);
        tap(next(ShippingAddressUI.class), R.id.ll_right);
        tap(next(AddressManageUI.class), R.id.tv_add_address);
        AddressEditUI edit = next(AddressEditUI.class);
        type(edit, R.id.et_receive_person, "陈静");
        type(edit, R.id.et_phone_number, "13900000021");
        pickPlace(edit);
        type(edit, R.id.et_address_detail, "西湖路1号");
        tap(edit, R.id.tv_save);
        // On return, the checkout shows the address saved in the edit screen, and submitting now
        // opens payment.
        comeBack(checkout);
        assertEquals("收货人：陈静", text(checkout, R.id.tv_receive_person));
        tap(checkout, R.id.tv_submit_order);
        next(PaymentUI.class);
    }

    @Test
    public void anAddressChosenAtCheckoutStaysWhenTheUserComesBack() {
        GoodsSettlementUI checkout = checkout();
        // Row 1 is not the address the checkout starts with, so the assertion shows the choice was
        // kept.
        choose(checkout, 1);
        comeBack(checkout);
        assertEquals("收货地址：广东省广州市天河区天河路385号太古汇写字楼15层", text(checkout, R.id.tv_receive_address));
    }
}
