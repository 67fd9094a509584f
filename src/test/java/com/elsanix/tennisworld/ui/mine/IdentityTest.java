/*
 * Edits four profile fields from the personal information screen: real name, ID card number,
 * personal introduction and sponsor introduction. Each editor is checked to refuse an empty field
 * before it saves a value. The edit helper clicks a profile row, opens the editor started from it,
 * checks the refusal with the field cleared, then types and saves the value; each caller checks
 * afterwards whether the editor closed. Finally the information screen is reopened to show all
 * four saved values.
 */
package com.elsanix.tennisworld.ui.mine;

import android.app.Activity;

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
import static com.elsanix.tennisworld.ui.mine.CentreSteps.text;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /** Opens the editor from its profile row, refuses it empty, then saves the text. */
    private static <T extends Activity> T edit(Activity info, int row, Class<T> screen, int field, int save,
                                               String refusal, String value) {
        info.findViewById(row).performClick();
        T ui = open(info, screen);
        // The field is cleared first so the refusal is checked even when the editor opens
        // prefilled from the profile.
        type(ui, field, "");
        assertEquals(refusal, tap(ui, save));
        type(ui, field, value);
        // The outcome of this save is left to the caller, which checks isFinishing or, for the ID
        // card, a further refusal.
        tap(ui, save);
        return ui;
    }

    @Test
    public void realNameIdCardAndIntroductionsAreSavedAndShown() {
        logIn("13800000001", "abc12345");
        PersonalCenterUI centre = centreFromTheStart().get();
        centre.findViewById(R.id.ll_person_info).performClick();
        PersonalInformationUI info = open(centre, PersonalInformationUI.class);

        assertTrue(edit(info, R.id.rl_real_name, EditRealNameUI.class, R.id.et_realname, R.id.ll_right,
                "请输入真实姓名", "李娜").isFinishing());
        // The ten-digit value passes the empty check but not the format check, so this editor
        // stays open.
        EditIdCardUI idCard = edit(info, R.id.rl_idcard, EditIdCardUI.class, R.id.et_idcard, R.id.ll_right,
                "请输入身份证号", "4201061982");
        assertEquals("身份证号格式不正确", tap(idCard, R.id.ll_right));
        // An eighteen-character number ending in a lowercase x is accepted, and the editor closes.
        type(idCard, R.id.et_idcard, "42010619820226002x");
        tap(idCard, R.id.ll_right);
        assertTrue(idCard.isFinishing());
        EditIntroduceUI introduce = edit(info, R.id.rl_introduce, EditIntroduceUI.class, R.id.et_introduce,
                R.id.tv_right, "请输入简介内容", "左手单反");
        // The counter shows typed length over the limit: the four characters typed against a limit
        // of 200 give "4/200".
        assertEquals("4/200", text(introduce, R.id.tv_comment_length));
        assertTrue(introduce.isFinishing());
        assertTrue(edit(info, R.id.rl_sponsor_introduce, EditSponsorIntroduceUI.class, R.id.et_sponsor_introduce,
                R.id.tv_right, "请输入简介内容", "每月一次公开赛").isFinishing());

        centre.findViewById(R.id.ll_person_info).performClick();
        // A fresh information screen is built here, so the values shown come from what was saved
        // rather than from the editors.
        info = open(centre, PersonalInformationUI.class);
        assertEquals("李娜", text(info, R.id.tv_real_name));
        // The lowercase x typed earlier is shown in upper case.
        assertEquals("42010619820226002X", text(info, R.id.tv_idcard));
        assertEquals("左手单反", text(info, R.id.tv_introduce));
        assertEquals("每月一次公开赛", text(info, R.id.tv_sponsor_introduce));
    }
}
