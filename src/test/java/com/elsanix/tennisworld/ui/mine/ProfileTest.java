/*
 * Edits every field of the profile screen in turn (picture, nickname, sex, birthday, city and
 * self-rated level), then logs in anew to check that each edit was kept. Each edit goes through
 * its own picker, popup, dialog or screen. After edits that talk to the stub server, settle lets
 * the answer arrive before the next step. The final login follows cleanUserInfo and the profile is
 * opened again, so the asserted values are the ones the login brings back.
 */
package com.elsanix.tennisworld.ui.mine;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreSteps.centreFromTheStart;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.confirm;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.logIn;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.pickPicture;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.popup;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.tap;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.text;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /**
     * Opens the profile from the centre's personal-info row. It is used again after the re-login,
     * on the same centre instance.
     */
    private static PersonalInformationUI openProfile(PersonalCenterUI centre) {
        centre.findViewById(R.id.ll_person_info).performClick();
        return open(centre, PersonalInformationUI.class);
    }

    @Test
    public void everyProfileEditIsShownAgainAfterLoggingInAnew() throws Exception {
        logIn("13800000001", "abc12345");
        PersonalCenterUI centre = centreFromTheStart().get();
        PersonalInformationUI info = openProfile(centre);
        assertEquals("网球达人", text(info, R.id.tv_nickname));

        info.findViewById(R.id.rl_head).performClick();
        // The picture upload must leave user 1's icon pointing at a stored upload whose key starts
        // with upload/.
        pickPicture(info, false);
        TestServer.settle();
        String icon = server.store.userById("1").getString("userIcon");
        assertTrue(icon.startsWith("upload/") && server.store.uploads.containsKey(icon));

        info.findViewById(R.id.rl_nickname).performClick();
        ChangeNicknameUI nickname = open(info, ChangeNicknameUI.class);
        assertEquals("网球达人", text(nickname, R.id.et_nickname));
        // A nickname made only of spaces must be refused like an empty one.
        type(nickname, R.id.et_nickname, "  ");
        assertEquals("请输入昵称", tap(nickname, R.id.ll_right));
        type(nickname, R.id.et_nickname, "底线杀手");
        tap(nickname, R.id.ll_right);
        assertTrue(nickname.isFinishing());

        info.findViewById(R.id.rl_sex).performClick();
        popup().findViewById(R.id.tv_woman).performClick();
        TestServer.settle();

        info.findViewById(R.id.rl_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 4 is May and the profile must later show
        // 1990-05-06.
        date.updateDate(1990, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.settle();

        info.findViewById(R.id.rl_city).performClick();
        ArrayList<View> submit = new ArrayList<>();
        // The city dialog's confirm button is found by its text and clicked with no scrolling. The
        // final assertion expects this to give 北京市 北京市 东城区.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(submit, "确定", View.FIND_VIEWS_WITH_TEXT);
        submit.get(0).performClick();
        TestServer.settle();

        info.findViewById(R.id.rl_self_level).performClick();
        RecyclerView levels = popup().findViewById(R.id.rv_level);
        // The level list is measured and laid out on a 1080 by 1920 area so that its rows exist as
        // children. Child 5, the sixth row, is then clicked, and the final assertion expects the
        // 3.5 level.
        levels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        levels.layout(0, 0, 1080, 1920);
        levels.getChildAt(5).performClick();
        popup().findViewById(R.id.bt_confirm).performClick();
        confirm();

        // Clearing the user and logging in again reloads the profile. Each assertion below matches
        // one edit above, and the icon must equal the upload path read from the store earlier.
        MyApplication.cleanUserInfo();
        logIn("13800000001", "abc12345");
        info = openProfile(centre);
        assertEquals("底线杀手", text(info, R.id.tv_nickname));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("1990-05-06", text(info, R.id.tv_birthday));
        assertEquals("北京市 北京市 东城区", text(info, R.id.tv_city));
        assertEquals("3.5 能控制深度，开始上网", text(info, R.id.tv_self_level));
        assertEquals(icon, MyApplication.getUserBean().getDatas().getUserIcon());
    }
}
