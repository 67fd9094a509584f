/*
 * Covers changing the bound phone: unbinding the current number with an SMS code, binding a new
 * one, and the input checks both screens make. The enter helper types a phone, asks for a code and
 * reads the sent code back from the stub server's store. A test can then type either that code or
 * one that is sure to be wrong. The first test ends by logging in with the new number and finding
 * the old one unknown. The second checks that refused inputs store no code and leave user 1's
 * mobile unchanged.
 */
package com.elsanix.tennisworld.ui.mine;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreSteps.centreFromTheStart;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.logIn;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.tap;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.text;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /** Types the phone, asks for its SMS code and types the code the server sent, or a wrong one. */
    private String enter(Activity ui, String phone, boolean right) {
        type(ui, R.id.et_phone, phone);
        tap(ui, R.id.tv_authcode);
        String code = server.store.codes.get(phone);
        // A wrong code is made to differ from the sent one: it is 000000, or 111111 when the
        // server happened to send 000000.
        type(ui, R.id.et_authcode, right ? code : code.equals("000000") ? "111111" : "000000");
        return code;
    }

    @Test
    public void unbindAndBindWithSmsCodesThenTheNewPhoneLogsIn() {
        // A second user already holds 13900000002, so binding that number must be refused as
        // taken.
        server.store.users().add(JSONObject.parseObject("{\"userId\":\"2\",\"mobile\":\"13900000002\",\"pwd\":\"qwe12345\"}"));
        logIn("13800000001", "abc12345");
        PersonalCenterUI centre = centreFromTheStart().get();
        centre.findViewById(R.id.ll_person_info).performClick();
        PersonalInformationUI info = open(centre, PersonalInformationUI.class);
        info.findViewById(R.id.rl_phone).performClick();
        RemoveBindingUI unbind = open(info, RemoveBindingUI.class);
        assertEquals("138****0001", text(unbind, R.id.tv_info_phone));
        // The unbinding screen first gets a wrong code and must refuse it. The right code is then
        // read from the store and typed, and the next step must close the screen.
        enter(unbind, "13800000001", false);
        assertEquals("验证码错误", tap(unbind, R.id.tv_next_step));
        type(unbind, R.id.et_authcode, server.store.codes.get("13800000001"));
        tap(unbind, R.id.tv_next_step);
        assertTrue(unbind.isFinishing());

        BindingTelephoneUI bind = open(unbind, BindingTelephoneUI.class);
        // There are three tries: a number already bound with its right code, then a free number
        // with a wrong code, then the same free number with its right code. Only the last one
        // binds and updates the mobile held in MyApplication.
        enter(bind, "13900000002", true);
        assertEquals("该手机号已被绑定", tap(bind, R.id.tv_confirm));
        enter(bind, "13700000007", false);
        assertEquals("验证码错误", tap(bind, R.id.tv_confirm));
        enter(bind, "13700000007", true);
        assertEquals("绑定成功", tap(bind, R.id.tv_confirm));
        assertTrue(bind.isFinishing());
        assertEquals("13700000007", MyApplication.getUserBean().getDatas().getMobile());

        // Clearing the stored user makes logIn a fresh login. The old number must now be unknown
        // to the server, and the new one, with the unchanged password, must log in.
        MyApplication.cleanUserInfo();
        logIn("13800000001", "abc12345");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn("13700000007", "abc12345").isFinishing());
    }

    /** Both screens check the phone, its format and the code, in that order, before sending. */
    @Test
    public void unbindAndBindAskForPhoneThenFormatThenCodeAndSendNothing() {
        logIn("13800000001", "abc12345");
        // Both screens are built directly after logIn, skipping the path through the centre,
        // because only their form checks are tested here.
        Activity[] screens = {Robolectric.buildActivity(RemoveBindingUI.class).setup().get(),
                Robolectric.buildActivity(BindingTelephoneUI.class).setup().get()};
        int[] submits = {R.id.tv_next_step, R.id.tv_confirm};
        // Each row is a phone, a code and the expected message. The rows break one check each: an
        // empty phone, a 7-digit phone, then a valid phone with no code.
        String[][] cases = {{"", "123456", "请输入手机号"}, {"1380000", "123456", "请输入正确的手机号"},
                {"13800000001", "", "请输入验证码"}};
        for (int i = 0; i < screens.length; i++) {
            for (String[] c : cases) {
                type(screens[i], R.id.et_phone, c[0]);
                type(screens[i], R.id.et_authcode, c[1]);
                assertEquals(c[2], tap(screens[i], submits[i]));
                // Where a code was typed, the send-code button is tried too and must refuse the
                // empty or short phone with the same message. The row with an empty code is
                // skipped here because its phone is valid.
                if (!c[1].isEmpty()) {
                    assertEquals(c[2], tap(screens[i], R.id.tv_authcode));
                }
            }
        }
        // The code store is still empty and user 1 still has his number, so none of the refused
        // taps made the server send a code or bind a phone.
        assertTrue(server.store.codes.isEmpty());
        assertEquals("13800000001", server.store.userById("1").getString("mobile"));
    }
}
