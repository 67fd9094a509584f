/*
 * Checks how match screens recover when requests fail. The test stops the stub server with
 * TestServer.stop, makes a request, then starts a server again and repeats it. The list should
 * stop refreshing, show the network-error toast, and reload the same page rather than skip it; the
 * search should close its progress dialog; "look more" on related news should fetch the page that
 * failed. Data is added with MatchTabTest.addCompetition and Screens.publish, and added again
 * after each restart.
 */
package com.elsanix.tennisworld.ui.match;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.List;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.home.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A failed match-list request: the screen stops loading and a failed page is asked for again; a
 * failed "look more" on a match's related news asks for its page again.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchListRulesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * The tests stop the server partway through, so tearDown starts one again before the last
     * settle.
     */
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
        // The tab's first page shows five of the six competitions.
        addTwo();
        MatchUI match = tab(EnumTAB.TAB2);
        RecyclerView list = MatchTabTest.list(match);
        MyRefreshLayout refresh = page((ViewPager) match.findViewById(R.id.vp_match)).findViewById(R.id.mrl_match_inland);
        assertEquals(5, list.getAdapter().getItemCount());

        TestServer.stop();
        pull(refresh);
        assertFalse(refresh.isRefreshing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // This load-more runs while the server is down, so it fails.
        loadMore(list);
        server = TestServer.start();
        // The restarted server gets the same two competitions again, so the retry has the sixth
        // row to return.
        addTwo();
        loadMore(list);
        // Six rows means the retry asked for page two again. Had the failed page been counted as
        // loaded, the next request would go past it.
        assertEquals(6, list.getAdapter().getItemCount());

        match.findViewById(R.id.iv_right).performClick();
        HomeSearchUI search = open(HomeSearchUI.class);
        TestServer.stop();
        // Keeps the current dialog, so the wait below can tell when the search shows a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        EditText box = search.findViewById(R.id.et_home_search);
        box.setText("公开赛");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the search's list loads once shown, under a progress dialog that its failure closes
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !loading.isShowing());
    }

    /** Fifteen more news on 2024武汉网球公开赛, older than its four: nineteen related news. */
    private void addRelated() {
        // Ids "91" to "915" in column "12", each linked to competition "1". Each date is 1 ms
        // older than the one before, so they sort after the four existing items in order 1 to 15.
        for (int i = 1; i <= 15; i++) {
            publish(server, "9" + i, "12", "武网花絮" + i, 1700000000000L - i).put("competitionIds", asList("1"));
        }
    }

    @Test
    public void aFailedLookMoreOnRelatedNewsAsksForItsPageAgain() {
        addRelated();
        // Row 1 is the competition whose related news these are.
        tapRow(MatchTabTest.list(tab(EnumTAB.TAB2)), 1);
        MatchDetailsUI detail = open(MatchDetailsUI.class);
        TestServer.stop();
        // This "look more" fails with the server down.
        detail.findViewById(R.id.tv_look_more).performClick();
        TestServer.settle();
        server = TestServer.start();
        addRelated();
        // After the restart, two taps fetch the rest, starting from the page that failed.
        detail.findViewById(R.id.tv_look_more).performClick();
        TestServer.settle();
        detail.findViewById(R.id.tv_look_more).performClick();
        TestServer.settle();
        List<String> related = rows((RecyclerView) detail.findViewById(R.id.rv_article_info), R.id.tv_info_title);
        assertEquals(19, related.size());
        // Index 3 is the last of the four existing items, and index 4 is the newest added one.
        assertEquals(asList("张帅搭档外援闯入女双决赛，追平个人赛季最佳", "武网花絮1"), related.subList(3, 5));
        assertEquals("武网花絮15", related.get(18));
        // The button hides once every related item is shown.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_look_more).getVisibility());
    }
}
