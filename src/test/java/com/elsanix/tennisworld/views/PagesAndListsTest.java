/*
 * Checks list behaviour the app's screens share. A match tab's list is kept after switching pages,
 * a list too short to scroll still loads more, and a detail page lays out its whole related-news
 * list. Screens are reached through TabUI, whose tabs host activities in a LocalActivityManager.
 * openTab clicks a tab and fetches the hosted activity by its tag. Lists are filled from the stub
 * server, with settle between each action and the read that follows.
 */
package com.elsanix.tennisworld.views;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.activity.ActivityUI;
import com.elsanix.tennisworld.ui.home.Screens;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.ui.match.MatchUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The pager pages, load-more and lists inside scrolling pages that every area's lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class PagesAndListsTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /**
     * Builds a fresh TabUI, clicks the tab's view and returns the hosted activity cast to the
     * caller's type. A wrong type fails with ClassCastException where the result is assigned.
     */
    private static <T> T openTab(EnumTAB tab) {
        TabUI tabs = Robolectric.buildActivity(TabUI.class).setup().get();
        tabs.findViewById(tab.getId()).performClick();
        TestServer.settle();
        @SuppressWarnings("unchecked")
        T ui = (T) tabs.getLocalActivityManager().getActivity(tab.getTag());
        return ui;
    }

    /**
     * The match screen's pages are fragments. The first one with the user-visible hint set and a
     * view is the page on screen, and its list is returned; if there is none, the test fails.
     */
    private static RecyclerView shownMatchList(MatchUI match) {
        for (Fragment page : match.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView().findViewById(R.id.rv_match_inland);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * The tab bar's first child holds one title view per page, so clicking the child at index
     * switches to that page.
     */
    private static void showMatchTab(MatchUI match, int index) {
        ViewGroup titles = (ViewGroup) ((ViewGroup) match.findViewById(R.id.tab_match)).getChildAt(0);
        titles.getChildAt(index).performClick();
        TestServer.settle();
    }

    @Test
    public void aMatchTabShownAgainKeepsItsRows() {
        MatchUI match = openTab(EnumTAB.TAB2);
        RecyclerView first = shownMatchList(match);
        // The first match page starts with 4 rows. After pages 1 and 2 are shown and page 0 comes
        // back, it must still have 4 rows, be visible and show as many laid-out rows as before.
        assertEquals(4, first.getAdapter().getItemCount());
        int rowsShown = first.getChildCount();
        showMatchTab(match, 1);
        showMatchTab(match, 2);
        showMatchTab(match, 0);
        RecyclerView again = shownMatchList(match);
        assertEquals(4, again.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, again.getVisibility());
        assertEquals(rowsShown, again.getChildCount());
    }

    /**
     * The 360 by 640 dp screen keeps the first 2 events from filling the list, which
     * canScrollVertically(1) confirms.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPullUpOnAListThatDoesNotFillLoadsTheNextPage() {
        ActivityUI events = openTab(EnumTAB.TAB4);
        RecyclerView list = events.findViewById(R.id.rv_activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(list.canScrollVertically(1));
        // Each loadMore adds 2 events, so the count goes from 2 to 4 to 6.
        Screens.loadMore(list);
        assertEquals(4, list.getAdapter().getItemCount());
        Screens.loadMore(list);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void matchDetailLaysOutAllItsRelatedNews() {
        MatchUI match = openTab(EnumTAB.TAB2);
        // The second row of the shown match list is the event the detail must open. The intent its
        // click started is used to build the detail screen.
        View row = shownMatchList(match).getChildAt(1);
        assertEquals("2024武汉网球公开赛", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(match).getNextStartedActivity();
        MatchDetailsUI detail = Robolectric.buildActivity(MatchDetailsUI.class, next).setup().get();
        TestServer.settle();
        RecyclerView related = detail.findViewById(R.id.rv_article_info);
        assertEquals(3, related.getAdapter().getItemCount());
        // All 3 related items must be laid out as children, not only counted by the adapter.
        assertEquals(3, related.getChildCount());
    }
}
