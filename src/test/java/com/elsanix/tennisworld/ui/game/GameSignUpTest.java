/*
 * Runs sign-up and payment for seed games against the stub server, reading orders back from its
 * store by trace number. The singles test empties four profile fields and commits again after each
 * fix, expecting a refusal toast for the next missing item in turn. The doubles test checks the
 * second player's block and the price for two. The payment test goes through no method, an unpaid
 * Alipay attempt, two WeChat answers handed in by weChatAnswers, and a paid Alipay attempt
 * switched on by the static PaidPayTask.paid, which tearDown resets.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.PaidPayTask;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.activity.PayFailedUI;
import com.elsanix.tennisworld.wxapi.Constants;
import com.elsanix.tennisworld.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.game.GameDetailTest.detail;
import static com.elsanix.tennisworld.ui.game.GameListTest.logIn;
import static com.elsanix.tennisworld.ui.game.GameListTest.next;
import static com.elsanix.tennisworld.ui.game.GameListTest.open;
import static com.elsanix.tennisworld.ui.game.GameListTest.settle;
import static com.elsanix.tennisworld.ui.game.GameListTest.tapRow;
import static com.elsanix.tennisworld.ui.game.GameListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up for a game and paying for it. */
@RunWith(RobolectricTestRunner.class)
public class GameSignUpTest {
    /**
     * Application context used to read the expected refusal texts from string resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void tearDown() {
        TestServer.settle();
        // paid is static, so it is reset here or a paid state would carry into the next test.
        PaidPayTask.paid = false;
    }

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Opens the game's detail, taps enroll and builds the form from the intent that tap started.
     */
    private static ConfirmRegistrationUI signUpFor(String gameId) {
        GameDetailUI detail = detail(gameId);
        detail.findViewById(R.id.tv_enroll_game).performClick();
        return open(ConfirmRegistrationUI.class, next(detail));
    }

    /** Taps the commit button; the form refuses with the toast. */
    private static void refused(ConfirmRegistrationUI form, String toast) {
        // Earlier toasts are cleared so the assertion reads the toast of this commit only.
        ShadowToast.reset();
        form.findViewById(R.id.bt_commit_order).performClick();
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void type(ConfirmRegistrationUI form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private View popup() {
        // Reads the latest popup window the application shows, used for the rating and sex
        // choosers.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Scans the orders list for the trace number; no match throws AssertionError, failing the test
     * with that number.
     */
    private JSONObject order(String traceNo) {
        for (Object o : server.store.list("orders", "orders")) {
            if (traceNo.equals(((JSONObject) o).getString("traceNo"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + traceNo);
    }

    @Test
    public void singlesSignUpRefusesWhatIsMissingInTurnThenOrdersAndOpensPayment() {
        JSONObject me = server.store.userById("1");
        // Emptying these four fields makes the form ask for each in turn.
        for (String field : new String[]{"ratingBySelf", "sex", "realName", "idCardNo"}) {
            me.put(field, "");
        }
        logIn();
        ConfirmRegistrationUI form = signUpFor("1");
        // Game 1 is singles: fee 100.00 and no second player block.
        assertEquals("￥100.00", text(form, R.id.tv_entry_fee));
        assertEquals(View.GONE, form.findViewById(R.id.ll_player_two).getVisibility());

        refused(form, "请选择自评级");
        form.findViewById(R.id.ll_self_rating).performClick();
        settle();
        // The rating is chosen in the popup list, confirmed there and then in a dialog before the
        // form shows it.
        tapRow(popup().findViewById(R.id.rv_level), R.id.tv_level, "3.5 能控制深度，开始上网");
        popup().findViewById(R.id.bt_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_libs_dialog_confirm).performClick();
        settle();
        assertEquals("3.5", text(form, R.id.tv_self_rating));

        refused(form, "请选择性别");
        form.findViewById(R.id.ll_sex).performClick();
        popup().findViewById(R.id.tv_woman).performClick();
        settle();
        assertEquals("女", text(form, R.id.tv_sex));

        // Name, then ID number, then the ID error follow in that order; only the last ID number
        // typed is accepted.
        refused(form, app.getString(R.string.player_one_name));
        type(form, R.id.et_player_one_name, "张伟");
        refused(form, app.getString(R.string.player_one_idcard));
        type(form, R.id.et_player_one_idcard, "110105199003071234");
        refused(form, app.getString(R.string.certification_idcard_error));
        type(form, R.id.et_player_one_idcard, "110105199003071239");
        form.findViewById(R.id.bt_commit_order).performClick();
        settle();
        // The accepted commit creates an order and starts the payment screen with its price and
        // trace number.
        Intent pay = next(form);
        assertEquals(PaymentGameUI.class.getName(), pay.getComponent().getClassName());
        assertEquals("100.00", pay.getStringExtra("price"));
        JSONObject order = order(pay.getStringExtra("traceNo"));
        assertEquals("1", order.getString("status"));
        assertEquals("100.00", order.getString("amount"));
        // Choosing the woman option stores sex "2" on the user.
        assertEquals("2", me.getString("sex"));
    }

    @Test
    public void doublesSignUpAsksForThePartnersPhoneThenOrdersForTwo() {
        logIn();
        ConfirmRegistrationUI form = signUpFor("2");
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_player_two).getVisibility());
        // The partner's phone starts filled in; emptying it brings the partner-phone refusal.
        assertEquals("13900000107", text(form, R.id.et_player_two_phone));
        type(form, R.id.et_player_two_phone, "");
        refused(form, app.getString(R.string.player_two_phone));
        type(form, R.id.et_player_two_phone, "13900000106");
        form.findViewById(R.id.bt_commit_order).performClick();
        settle();
        Intent pay = next(form);
        assertEquals(PaymentGameUI.class.getName(), pay.getComponent().getClassName());
        // The doubles order is for two at 160.00, shown and stored alike.
        assertEquals("160.00", pay.getStringExtra("price"));
        assertEquals("160.00", order(pay.getStringExtra("traceNo")).getString("amount"));
    }

    /** WeChat hands its pay answer to WXPayEntryActivity, as its app does. */
    private static void weChatAnswers(int errCode) {
        // Builds WeChat's pay answer with the given code into a bundle and starts
        // WXPayEntryActivity with it plus the message extras that name the WeChat package as
        // sender.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        open(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtras(answer).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, wechat)));
    }

    @Test
    public void paymentNeedsAMethodAlipayStaysUnpaidWeChatAnswersAndOnlyAPaidAnswerSucceeds() {
        logIn();
        ConfirmRegistrationUI form = signUpFor("1");
        form.findViewById(R.id.bt_commit_order).performClick();
        settle();
        PaymentGameUI pay = open(PaymentGameUI.class, next(form));
        String traceNo = pay.getIntent().getStringExtra("traceNo");
        assertEquals("订单编号：" + traceNo, text(pay, R.id.tv_order_number));

        // Paying with no method chosen shows a dialog asking for one.
        pay.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择支付方式",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_libs_dialog_message)).getText().toString());

        ShadowToast.reset();
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // The Alipay attempt answers asynchronously, so the test waits for the failure toast; the
        // screen stays open and the order stays at status "1".
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("1", order(traceNo).getString("status"));

        pay.findViewById(R.id.rl_weixin).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        settle();
        // Paying with WeChat first sets the static source type to games, before any answer
        // arrives.
        assertEquals(WXPayEntryActivity.TYPE_GAME, Constants.SOURCE_TYPE);
        // Code -2 opens the failure screen and leaves payment open; code 0 opens the success
        // screen and finishes it.
        weChatAnswers(-2);
        assertEquals(PayFailedUI.class.getName(), next(pay).getComponent().getClassName());
        weChatAnswers(0);
        assertEquals(PayGameSuccessUI.class.getName(), next(pay).getComponent().getClassName());
        assertTrue(pay.isFinishing());

        // With paid set, Alipay succeeds; the payment screen is rebuilt from the same intent
        // because the earlier one has finished.
        PaidPayTask.paid = true;
        pay = open(PaymentGameUI.class, pay.getIntent());
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        TestServer.waitFor(pay::isFinishing);
        assertEquals(PayGameSuccessUI.class.getName(), next(pay).getComponent().getClassName());
    }
}
