/*
 * Opens the payment screen for a seeded unpaid order of 29.90 and checks how each pay answer moves
 * the screen and the order row on the stub server. The order row is read back from the store after
 * each step, its status going from "1" to "2" when paid or "6" when cancelled. WeChat answers are
 * fed in by opening WXPayEntryActivity with the message extras a pay response carries, and the
 * Alipay answer depends on the static flag PaidPayTask.paid, which each test sets before paying
 * and tearDown resets.
 */
package com.elsanix.tennisworld.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.elsanix.tennisworld.PaidPayTask;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Paying an order: the user's unpaid seeded order 406, 29.90. */
@RunWith(RobolectricTestRunner.class)
public class ShopPaymentTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Every payment test runs as the seeded user, so logging in is part of setup.
        logIn();
    }

    @After
    public void tearDown() {
        TestServer.settle();
        // The flag is static, so leaving it true would make the next test's Alipay payment
        // succeed.
        PaidPayTask.paid = false;
    }

    private static PaymentUI payment() {
        // The extras match the seeded order: its trace number, price and id.
        return open(PaymentUI.class, new Intent(RuntimeEnvironment.getApplication(), PaymentUI.class)
                .putExtra("traceNo", "20240320183344406").putExtra("price", "29.90").putExtra("orderId", "406"));
    }

    private JSONObject order() {
        for (Object o : server.store.list("orders", "orders")) {
            if ("406".equals(((JSONObject) o).getString("orderId"))) {
                return (JSONObject) o;
            }
        }
        // Failing here names the missing order rather than failing later on a null row.
        throw new AssertionError("no order 406");
    }

    /** WeChat hands its pay answer to WXPayEntryActivity, as its app does. */
    private static void weChatAnswers(int errCode) {
        // The error code is the only field set; it is packed into the extras by the response's own
        // toBundle.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        open(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, wechat)));
    }

    @Test
    public void anOrderNeedsAMethodStaysUnpaidWhenAlipayIsLeftTakesWeChatsAnswersAndIsCancelled() {
        PaymentUI ui = payment();
        assertEquals("订单编号：20240320183344406", text(ui, R.id.tv_order_number));
        tap(ui, R.id.tv_pay);
        // Paying with no method picked only shows a dialog.
        assertEquals("请选择支付方式", dialogText());

        tap(ui, R.id.rl_alipay);
        tap(ui, R.id.tv_pay);
        // With the flag false the Alipay answer is a failure, so the order keeps status "1" and
        // gets no pay number.
        TestServer.waitFor(() -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", order().getString("status"));
        assertNull(order().getString("payNo"));

        tap(ui, R.id.rl_weixin);
        tap(ui, R.id.tv_pay);
        // Code 0 opens the success screen; -1 and -2 both open the failure screen.
        weChatAnswers(0);
        next(PaySuccessUI.class);
        weChatAnswers(-1);
        next(PayFailedUI.class);
        weChatAnswers(-2);
        next(PayFailedUI.class);

        // Cancelling takes a confirmation; once confirmed the screen closes and the server marks
        // the order "6".
        tap(ui, R.id.ll_right);
        confirm();
        assertTrue(ui.isFinishing());
        assertEquals("6", order().getString("status"));
    }

    @Test
    public void aPaidAlipayAnswerOpensPaySuccessAndTheServerMarksTheOrderPaid() {
        PaidPayTask.paid = true;
        PaymentUI ui = payment();
        tap(ui, R.id.rl_alipay);
        tap(ui, R.id.tv_pay);
        // Waits on the screen closing rather than a single settle, then expects the success
        // screen.
        TestServer.waitFor(ui::isFinishing);
        next(PaySuccessUI.class);
        // The server stores the paid status with the pay number and account from the answer.
        assertEquals("2", order().getString("status"));
        assertEquals("2024032122001400001", order().getString("payNo"));
        assertEquals("2088000000000001", order().getString("payAccount"));
    }
}
