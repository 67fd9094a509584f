/*
 * Drives goods checkout and the shipping-address screens through the ShopScreens helpers, checking
 * both what the screens show and what the test server's store holds. setUp starts the server,
 * which resets its data, and logs in. tearDown settles requests in flight before the next test.
 */
package com.elsanix.tennisworld.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.mine.PersonalCenterUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.activity.ShopScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods checkout and the shipping addresses. The user has two addresses, 北京 the default. */
@RunWith(RobolectricTestRunner.class)
public class ShopCheckoutTest {
    private StubServer server;

    @Before
    public void setUp() {
        // The server is kept so the tests can read its store directly.
        server = TestServer.start();
        logIn();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void aGoodsOrderGoesToTheChosenAddressWithItsMessageAndUsesUpTheCart() {
        GoodsSettlementUI checkout = checkout();
        assertEquals("收货人：张伟", text(checkout, R.id.tv_receive_person));
        assertEquals("收货地址：北京市北京市朝阳区建国路88号SOHO现代城2号楼1203", text(checkout, R.id.tv_receive_address));
        // Index 1 selects the second address, replacing the default 北京 address on the checkout
        // screen.
        choose(checkout, 1);
        assertEquals("收货地址：广东省广州市天河区天河路385号太古汇写字楼15层", text(checkout, R.id.tv_receive_address));
        type(checkout, R.id.et_goods_message, "工作日送货");
        tap(checkout, R.id.tv_submit_order);

        // The payment screen's price and the stored order amount must agree: 187.80.
        assertEquals("￥187.80", text(next(PaymentUI.class), R.id.tv_order_price));
        List<Object> orders = server.store.list("orders", "orders");
        // The store is reset in setUp, so the last order is the one just submitted.
        JSONObject order = (JSONObject) orders.get(orders.size() - 1);
        assertEquals("187.80", order.getString("amount"));
        assertEquals("广东省广州市天河区", order.getString("consigneeProvince"));
        assertEquals("工作日送货", order.getString("message"));
        assertEquals(2, order.getJSONArray("items").size());
        assertEquals(2, server.store.list("shop", "carts").size());
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        PersonalCenterUI centre = open(PersonalCenterUI.class, new Intent(RuntimeEnvironment.getApplication(), PersonalCenterUI.class));
        tap(centre, R.id.tv_address);
        tap(next(ShippingAddressUI.class), R.id.ll_right);
        AddressManageUI manage = next(AddressManageUI.class);
        tap(manage, R.id.tv_add_address);
        AddressEditUI edit = next(AddressEditUI.class);
        // Each row pairs the toast expected when saving with that field still empty and the value
        // then entered. null means the location is chosen with pickPlace instead of being typed.
        String[][] fields = {{"收货人不能为空", "陈静"}, {"手机号不能为空", "13900000021"}, {"地址不能为空", null}, {"请输入详细地址", "西湖路1号"}};
        int[] ids = {R.id.et_receive_person, R.id.et_phone_number, R.id.rl_location, R.id.et_address_detail};
        // Saves are tried with fields filled one by one, in form order. Each save should complain
        // about the first empty field: the first save, with everything empty, gives "收货人不能为空".
        for (int i = 0; i < ids.length; i++) {
            tap(edit, R.id.tv_save);
            assertEquals(fields[i][0], ShadowToast.getTextOfLatestToast());
            if (fields[i][1] == null) {
                tap(edit, R.id.rl_location);
                pickPlace(edit);
            } else {
                type(edit, ids[i], fields[i][1]);
            }
        }
        // With all four fields set, the save succeeds and the edit screen finishes.
        tap(edit, R.id.tv_save);
        assertTrue(edit.isFinishing());
        // Returns to the manage screen before reading its rows.
        comeBack(manage);
        RecyclerView list = rows(manage, R.id.rv_address_manage);
        // The new address is the third row, index 2, after the two seeded addresses.
        assertEquals("收货人：陈静", rowText(list, 2, R.id.tv_receive_person));
        assertEquals("北京市 北京市 东城区西湖路1号", rowText(list, 2, R.id.tv_receive_address));

        // Reopening the row for editing shows the saved phone. Changing only the detail updates
        // the row text after returning.
        tap(list.getChildAt(2).findViewById(R.id.iv_address_edit));
        edit = next(AddressEditUI.class);
        assertEquals("13900000021", text(edit, R.id.et_phone_number));
        type(edit, R.id.et_address_detail, "西湖路2号");
        tap(edit, R.id.tv_save);
        comeBack(manage);
        assertEquals("北京市 北京市 东城区西湖路2号", rowText(rows(manage, R.id.rv_address_manage), 2, R.id.tv_receive_address));

        // Tapping row 2's check icon makes it the default. Row 0, the former default, shows the
        // off icon.
        tap(list.getChildAt(2).findViewById(R.id.iv_manage_checked));
        list = rows(manage, R.id.rv_address_manage);
        assertEquals(R.mipmap.address_select_on, icon(list.getChildAt(2).findViewById(R.id.iv_manage_checked)));
        assertEquals(R.mipmap.address_select_off, icon(list.getChildAt(0).findViewById(R.id.iv_manage_checked)));

        tap(list.getChildAt(0).findViewById(R.id.iv_delete));
        // Cancelling the delete dialog keeps all three addresses on the server.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_libs_dialog_cancel));
        assertEquals(3, server.store.list("shop", "addresses").size());
        tap(list.getChildAt(0).findViewById(R.id.iv_delete));
        // Confirming deletes row 0, the 北京 address. The list and the store both drop to two, with
        // the 广州 address first.
        confirm();
        assertEquals(2, rows(manage, R.id.rv_address_manage).getChildCount());
        assertEquals(2, server.store.list("shop", "addresses").size());
        View first = rows(manage, R.id.rv_address_manage).getChildAt(0);
        assertEquals("广东省广州市天河区天河路385号太古汇写字楼15层", text(first.findViewById(R.id.tv_receive_address)));
    }
}
