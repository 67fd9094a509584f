/*
 * Drives the login-package screens against the stub server and the real app classes, checking what
 * they show or store. setUp starts the server, whose store (codes, tokens, users) the tests read
 * or clear; tearDown settles once more. Helpers fill fields by id, tap a button and wait until a
 * toast appears or the screen finishes, and fetch an SMS code by requesting one and reading it
 * from the store. Each test then follows one path: log in, register, reset the password,
 * third-party sign-in with phone binding, an expired token, and the agreement page.
 */
package com.elsanix.tennisworld.ui.login;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.ui.mine.PersonalCenterUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The running application, used for its string resources and to run its onCreate again.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /**
     * Settles once more after each test, so work a test started does not run into the next one.
     */
    @After
    public void tearDown() {
        TestServer.settle();
    }

    /**
     * Each test gets the server that TestServer.start returns; requestCode and the user checks
     * read its store.
     */
    @Before
    public void setUp() {
        server = TestServer.start();
    }

    private static void type(android.app.Activity ui, int id, String text) {
        ((EditText) ui.findViewById(id)).setText(text);
    }

    /** Taps the button and waits for a toast or for the screen to close. */
    private static void tapAndWait(final android.app.Activity ui, int id) {
        // Clears the last toast first. Otherwise a toast from an earlier tap would end the wait at
        // once, and the caller would read stale text.
        ShadowToast.reset();
        ui.findViewById(id).performClick();
        // Either outcome ends the wait: a refusal shows a toast, and a success closes the screen.
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null || ui.isFinishing());
    }

    /**
     * Opens a fresh login screen each time, so no typed text carries over from an earlier attempt.
     */
    private LoginUI login(String phone, String pwd) {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        type(ui, R.id.et_phone, phone);
        type(ui, R.id.et_password, pwd);
        tapAndWait(ui, R.id.tv_login);
        return ui;
    }

    /**
     * Taps the code button and waits until the store's codes map has this phone. It returns the
     * code the server holds, so a test can type the real one.
     */
    private String requestCode(android.app.Activity ui, String phone) {
        ui.findViewById(R.id.tv_authcode).performClick();
        TestServer.waitFor(() -> server.store.codes.containsKey(phone));
        return server.store.codes.get(phone);
    }

    @Test
    public void aGuestIsSentToLogInWhichStoresTheUserAcrossARestart() throws Exception {
        PersonalCenterUI centre = Robolectric.buildActivity(PersonalCenterUI.class).setup().get();
        centre.findViewById(R.id.rl_order).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginUI.class.getName(), next.getComponent().getClassName());
        LoginUI ui = Robolectric.buildActivity(LoginUI.class, next).setup().get();
        type(ui, R.id.et_phone, "13800000001");
        type(ui, R.id.et_password, "abc12345");
        tapAndWait(ui, R.id.tv_login);
        assertTrue(ui.isFinishing());
        String token = MyApplication.getToken();
        // After login the user id is "1", which the test expects to be the seed account's id.
        assertEquals("1", MyApplication.getUserId_2());
        // Reads JPushInterface's static alias field by reflection, to check that the user's id was
        // also set there.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals("1", alias.get(null));
        // Nulls the static userBean and runs onCreate again to act as a restart. Only what the app
        // persisted can then bring back the same token and nickname.
        Field user = MyApplication.class.getDeclaredField("userBean");
        user.setAccessible(true);
        user.set(null, null);
        ((MyApplication) app).onCreate();
        assertEquals(token, MyApplication.getToken());
        assertEquals("网球达人", MyApplication.getUserBean().getDatas().getNikeName());
    }

    @Test
    public void logInRefusesBadInput() {
        login("", "abc12345");
        assertEquals(app.getString(R.string.login_phone), ShadowToast.getTextOfLatestToast());
        login("1380000", "abc12345");
        assertEquals(app.getString(R.string.login_right_phone), ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals(app.getString(R.string.login_pwd), ShadowToast.getTextOfLatestToast());
        login("13800000001", "wrong123");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts may leave a user behind.
        assertNull(MyApplication.getUserBean());
    }

    @Test
    public void registerWithTheSmsCodeLogsIn() {
        RegisterUI ui = Robolectric.buildActivity(RegisterUI.class).setup().get();
        type(ui, R.id.et_phone, "13900000002");
        String code = requestCode(ui, "13900000002");
        type(ui, R.id.et_pass, "tennis88");
        ((CheckBox) ui.findViewById(R.id.cb_select)).setChecked(true);
        // Picks a code sure to differ from the real one: "111111" when the server sent "000000",
        // and "000000" otherwise.
        type(ui, R.id.et_authcode, code.equals("000000") ? "111111" : "000000");
        tapAndWait(ui, R.id.tv_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(ui, R.id.et_authcode, code);
        tapAndWait(ui, R.id.tv_register);
        assertTrue(ui.isFinishing());
        assertEquals("13900000002", MyApplication.getUserBean().getDatas().getMobile());
        // A successful registration also starts TabUI.
        assertEquals(TabUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRefusesWeakPasswordsAndAnUncheckedAgreement() {
        RegisterUI ui = Robolectric.buildActivity(RegisterUI.class).setup().get();
        type(ui, R.id.et_phone, "13900000002");
        type(ui, R.id.et_authcode, "123456");
        // Each row holds a password and the name of the string whose toast is expected. The name
        // is resolved at run time with getIdentifier. "tennis88" passes the password rules, so the
        // unchecked agreement is what gets refused.
        String[][] cases = {{"ab1", "login_long_pwd"}, {"12345678", "login_pwd_letter"}, {"tennis88", "login_agreement"}};
        for (String[] c : cases) {
            type(ui, R.id.et_pass, c[0]);
            tapAndWait(ui, R.id.tv_register);
            assertEquals(app.getString(app.getResources().getIdentifier(c[1], "string", app.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
        // No refused attempt adds a user, so the store still holds just one.
        assertEquals(1, server.store.users().size());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        ForgetPasswordUI ui = Robolectric.buildActivity(ForgetPasswordUI.class).setup().get();
        type(ui, R.id.et_phone, "13800000001");
        type(ui, R.id.et_authcode, requestCode(ui, "13800000001"));
        type(ui, R.id.et_pass, "newpass99");
        tapAndWait(ui, R.id.tv_submit);
        assertEquals("密码已修改成功", ShadowToast.getTextOfLatestToast());
        // The old password is now refused, and the new one logs in and closes the screen.
        login("13800000001", "abc12345");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login("13800000001", "newpass99").isFinishing());
    }

    @Test
    public void thirdPartySignInBindsANewPhoneThenLogsInDirectly() {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        ui.findViewById(R.id.tv_weixin).performClick();
        TestServer.waitFor(ui::isFinishing);
        Intent verify = shadowOf(ui).getNextStartedActivity();
        assertEquals(VerifyPhoneUI.class.getName(), verify.getComponent().getClassName());

        VerifyPhoneUI verifyUi = Robolectric.buildActivity(VerifyPhoneUI.class, verify).setup().get();
        type(verifyUi, R.id.et_phone, "13700000003");
        verifyUi.findViewById(R.id.tv_next_step).performClick();
        TestServer.waitFor(verifyUi::isFinishing);
        Intent bind = shadowOf(verifyUi).getNextStartedActivity();
        assertEquals(BindingPhonePassUI.class.getName(), bind.getComponent().getClassName());

        BindingPhonePassUI bindUi = Robolectric.buildActivity(BindingPhonePassUI.class, bind).setup().get();
        type(bindUi, R.id.et_authcode, requestCode(bindUi, "13700000003"));
        type(bindUi, R.id.et_password, "tennis88");
        tapAndWait(bindUi, R.id.tv_confirm);
        assertTrue(bindUi.isFinishing());
        assertEquals("13700000003", MyApplication.getUserBean().getDatas().getMobile());

        // Clears the logged-in user. The same third-party sign-in should now skip binding and go
        // straight to TabUI as the bound user.
        MyApplication.cleanUserInfo();
        LoginUI again = Robolectric.buildActivity(LoginUI.class).setup().get();
        again.findViewById(R.id.tv_weixin).performClick();
        TestServer.waitFor(again::isFinishing);
        assertEquals(TabUI.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13700000003", MyApplication.getUserBean().getDatas().getMobile());
    }

    @Test
    public void thirdPartySignInBindsARegisteredPhoneWithItsCode() {
        // Builds by hand the extras a third-party sign-in would pass on, so the test starts at
        // VerifyPhoneUI.
        Intent intent = new Intent(app, VerifyPhoneUI.class).putExtra("unionid", "qq_x").putExtra("type", "2")
                .putExtra("nikeName", "球友").putExtra("sex", "1").putExtra("headIcon", "");
        VerifyPhoneUI verifyUi = Robolectric.buildActivity(VerifyPhoneUI.class, intent).setup().get();
        type(verifyUi, R.id.et_phone, "13800000001");
        verifyUi.findViewById(R.id.tv_next_step).performClick();
        TestServer.waitFor(verifyUi::isFinishing);
        Intent bind = shadowOf(verifyUi).getNextStartedActivity();
        // The phone is already registered, so VerifyPhoneUI goes to BindingPhoneUI, which asks
        // only for a code.
        assertEquals(BindingPhoneUI.class.getName(), bind.getComponent().getClassName());
        BindingPhoneUI bindUi = Robolectric.buildActivity(BindingPhoneUI.class, bind).setup().get();
        type(bindUi, R.id.et_authcode, "123");
        tapAndWait(bindUi, R.id.tv_confirm);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(bindUi, R.id.et_authcode, requestCode(bindUi, "13800000001"));
        tapAndWait(bindUi, R.id.tv_confirm);
        // Binding links the sign-in to the existing account, whose id is "1".
        assertEquals("1", MyApplication.getUserId_2());
    }

    @Test
    public void anExpiredLogInSendsTheUserToLogIn() {
        LoginUI loggedIn = login("13800000001", "abc12345");
        // Clears the server's tokens, so the token the app still holds is no longer known there.
        server.store.tokens.clear();
        InformationDetailsUI.start(loggedIn, "1");
        InformationDetailsUI news = Robolectric.buildActivity(InformationDetailsUI.class,
                shadowOf(loggedIn).getNextStartedActivity()).setup().get();
        TestServer.settle();
        news.findViewById(R.id.iv_right_next).performClick();
        // peekNextStartedActivity waits without consuming the Intent; getNextStartedActivity then
        // reads it for the check.
        TestServer.waitFor(() -> shadowOf(news).peekNextStartedActivity() != null);
        assertEquals(LoginUI.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementShowsTheServersText() {
        ServiceAgreementUI ui = Robolectric.buildActivity(ServiceAgreementUI.class).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) ui.findViewById(R.id.wv_service));
        // The page is filled by loadDataWithBaseURL once the server's text arrives, so the test
        // waits for that call.
        TestServer.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("欢迎使用网球天地"));
    }
}
