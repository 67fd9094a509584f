/*
 * Checks the personal centre for a guest and for a logged-in user. A guest sees the not-logged-in
 * name and no certification label, and every entry that needs an account must lead to LoginUI. A
 * logged-in user sees his nickname, his certification text and the cart, message and order dots.
 * The test then clears the reasons for those dots in the stub server's store and resumes the
 * screen so that it reads them again.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.login.LoginUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreSteps.centreFromTheStart;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.logIn;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.next;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    private final Context app = RuntimeEnvironment.getApplication();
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
     * Reads the visibility of each given view in the order of the ids, so a whole set of dots can
     * be compared with one assertArrayEquals.
     */
    private static int[] visibility(PersonalCenterUI centre, int... ids) {
        int[] result = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = centre.findViewById(ids[i]).getVisibility();
        }
        return result;
    }

    @Test
    public void aGuestSeesNotLoggedInAndEachEntryOpensLogIn() {
        PersonalCenterUI centre = centreFromTheStart().get();
        assertEquals("未登录", text(centre, R.id.tv_nickname));
        assertEquals(View.GONE, centre.findViewById(R.id.tv_no_certification).getVisibility());
        // Each entry is clicked on the same centre and followed by next with LoginUI, so every one
        // of them must lead to the login screen.
        int[] entries = {R.id.ll_person_info, R.id.iv_headImg, R.id.tv_game_joined, R.id.rl_game_publish,
                R.id.tv_comment, R.id.tv_address, R.id.rl_order, R.id.rl_cart, R.id.tv_collect, R.id.rl_message};
        for (int id : entries) {
            centre.findViewById(id).performClick();
            next(centre, LoginUI.class);
        }
    }

    @Test
    public void loggedInTheCentreShowsTheUserHisCertificationAndTheServersDots() {
        logIn("13800000001", "abc12345");
        ActivityController<PersonalCenterUI> controller = centreFromTheStart();
        PersonalCenterUI centre = controller.get();
        assertEquals("网球达人", text(centre, R.id.tv_nickname));
        assertEquals(app.getString(R.string.yes_certification), text(centre, R.id.tv_no_certification));
        int[] dots = {R.id.iv_cart_red_dot, R.id.iv_message_red_dot, R.id.iv_order_red_dot};
        assertArrayEquals(new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE}, visibility(centre, dots));

        // Each dot loses its reason in the store: user 1's carts are removed, every message is set
        // to status 2 and every order to status 5, and the test expects these states to hide all
        // three dots.
        server.store.list("shop", "carts").removeIf(c -> "1".equals(((JSONObject) c).getString("userId")));
        server.store.list("mine", "messages").forEach(m -> ((JSONObject) m).put("status", "2"));
        server.store.list("orders", "orders").forEach(o -> ((JSONObject) o).put("status", "5"));
        // The test relies on pause and resume to make the centre load again; settle then lets
        // those answers arrive before the dots are read.
        controller.pause().resume();
        TestServer.settle();
        assertArrayEquals(new int[]{View.GONE, View.GONE, View.GONE}, visibility(centre, dots));
    }
}
