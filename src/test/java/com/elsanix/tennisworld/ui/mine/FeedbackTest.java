/*
 * Checks the feedback form reached through the centre's settings. An empty text and a text of only
 * spaces are both refused with the same prompt, while a padded text is accepted, closes the screen
 * and is stored on the stub server without its surrounding spaces. The user is logged in before
 * the centre is built.
 */
package com.elsanix.tennisworld.ui.mine;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreSteps.centreFromTheStart;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.logIn;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.tap;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void emptyAndBlankAreRefusedAndATextIsStoredOnTheServer() {
        logIn("13800000001", "abc12345");
        PersonalCenterUI centre = centreFromTheStart().get();
        centre.findViewById(R.id.rl_setting).performClick();
        SettingUI setting = open(centre, SettingUI.class);
        setting.findViewById(R.id.tv_feedback).performClick();
        FeedbackUI ui = open(setting, FeedbackUI.class);
        // tap's result is compared with the expected toast message, so each refusal or success is
        // checked right after its tap.
        assertEquals("请输入反馈内容", tap(ui, R.id.tv_commit));
        type(ui, R.id.et_feedback, "   ");
        assertEquals("请输入反馈内容", tap(ui, R.id.tv_commit));
        // The leading and trailing spaces here are what the stored content must be stripped of.
        type(ui, R.id.et_feedback, " 希望增加双打约球功能 ");
        assertEquals("提交成功，感谢您的反馈", tap(ui, R.id.tv_commit));
        assertTrue(ui.isFinishing());
        // Index 0 is read, so the seeded opinions list must start empty for the new feedback to be
        // its first entry.
        assertEquals("希望增加双打约球功能", server.store.list("mine", "opinions").getJSONObject(0).getString("content"));
    }
}
