package com.elsanix.tennisworld.ui.match;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.home.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A failed match-list request: the screen stops loading and a failed page is asked for again. */
@RunWith(RobolectricTestRunner.class)
public class MatchListRulesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.start();
        TestServer.settle();
    }

    /** Six inland competitions: two pages of five. */
    private void addTwo() {
        MatchTabTest.addCompetition(server, "20", "冬季城市联赛总决赛", 1700000000000L);
        MatchTabTest.addCompetition(server, "21", "城市青年挑战赛", 1600000000000L);
    }

    @Test
    public void aFailedRequestEndsTheLoadingAndThePageGoesBack() {
        addTwo();
        MatchUI match = tab(EnumTAB.TAB2);
        RecyclerView list = MatchTabTest.list(match);
        MyRefreshLayout refresh = page((ViewPager) match.findViewById(R.id.vp_match)).findViewById(R.id.mrl_match_inland);
        assertEquals(5, list.getAdapter().getItemCount());

        TestServer.stop();
        pull(refresh);
        assertFalse(refresh.isRefreshing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        loadMore(list);
        server = TestServer.start();
        addTwo();
        loadMore(list);
        assertEquals(6, list.getAdapter().getItemCount());

        match.findViewById(R.id.iv_right).performClick();
        HomeSearchUI search = open(HomeSearchUI.class);
        TestServer.stop();
        Dialog before = ShadowDialog.getLatestDialog();
        EditText box = search.findViewById(R.id.et_home_search);
        box.setText("公开赛");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the search's list loads once shown, under a progress dialog that its failure closes
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !loading.isShowing());
    }
}
