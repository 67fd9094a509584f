/*
 * Drives the change-password screen, reached from the personal centre through settings. It checks
 * that each bad input is refused with its own message, and that a correct change closes the screen
 * and leads to the login screen. Afterwards the old password must be refused and the new one must
 * log in. Each step goes through the CentreSteps helpers against the stub server started before
 * every test.
 */
package com.elsanix.tennisworld.ui.mine;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.login.LoginUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elsanix.tennisworld.ui.mine.CentreSteps.centreFromTheStart;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.logIn;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.next;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.tap;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void theScreensChecksAndAWrongOldPasswordRefuseThenOnlyTheNewOneLogsIn() {
        logIn("13800000001", "abc12345");
        PersonalCenterUI centre = centreFromTheStart().get();
        centre.findViewById(R.id.rl_setting).performClick();
        SettingUI setting = open(centre, SettingUI.class);
        setting.findViewById(R.id.tv_change_password).performClick();
        ChangePasswordUI ui = open(setting, ChangePasswordUI.class);
        // Each row holds the old, new and repeated password and the message tap must return. Each
        // row fills the fields the earlier rows complained about and breaks one more check; for
        // example, the third row gives a filled old password and a 3-character new one.
        String[][] cases = {{"", "", "", "请输入旧密码"}, {"abc12345", "", "", "请输入新密码"},
                {"abc12345", "ab1", "ab1", "密码长度为6-16位"}, {"abc12345", "12345678", "12345678", "密码须由字母和数字组成"},
                {"abc12345", "tennis99", "tennis98", "两次输入密码不一致"}, {"abc1234", "tennis99", "tennis99", "旧密码错误"}};
        for (String[] c : cases) {
            type(ui, R.id.et_pass_old, c[0]);
            type(ui, R.id.et_pass_new, c[1]);
            type(ui, R.id.et_pass_new_next, c[2]);
            assertEquals(c[3], tap(ui, R.id.tv_confirm));
        }
        // Only the old field is retyped, because the new fields still hold tennis99 twice from the
        // last row. This submit therefore carries the right old password and a matching valid new
        // one.
        type(ui, R.id.et_pass_old, "abc12345");
        tap(ui, R.id.tv_confirm);
        assertTrue(ui.isFinishing());
        next(ui, LoginUI.class);

        // The old password must now get the wrong-password toast, and the new one must log in,
        // which shows as the login screen finishing.
        logIn("13800000001", "abc12345");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn("13800000001", "tennis99").isFinishing());
    }
}
