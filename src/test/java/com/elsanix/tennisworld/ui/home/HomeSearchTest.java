/*
 * Robolectric test of search from the home tab. HomeSearchUI is opened through the home tab's
 * ll_right button and searched by setting the text and firing the search editor action. The test
 * checks its grouped results, SearchResultUI's look-more list and the search history. History
 * written by one HomeSearchUI must show in the next one, so the order of cancel, settle and reopen
 * matters.
 */
package com.elsanix.tennisworld.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.elsanix.tennisworld.ui.home.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** Search from the home tab: HomeSearchUI with its history, and SearchResultUI. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    @Before
    public void setUp() {
        // The server is not kept, since this test never edits its store.
        TestServer.start();
        allowStorage();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(HomeSearchUI ui, String keyword) {
        EditText box = ui.findViewById(R.id.et_home_search);
        box.setText(keyword);
        // Fires the same editor action as the keyboard's search key; settle lets the search
        // request finish before rows are read.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.settle();
    }

    private static HomeSearchUI openSearch() {
        HomeUI home = tab(EnumTAB.TAB1);
        home.findViewById(R.id.ll_right).performClick();
        return open(HomeSearchUI.class);
    }

    @Test
    public void findsByKindOpensMoreAndKeepsItsHistory() {
        HomeSearchUI ui = openSearch();
        // A blank keyword only brings the search_home prompt toast.
        search(ui, "  ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_home), ShadowToast.getTextOfLatestToast());

        search(ui, "公开赛");
        RecyclerView found = ui.findViewById(R.id.rv_search_result);
        // Results are grouped by kind, here one news row and one match row, with the news first.
        assertEquals(asList("资讯", "比赛"), rows(found, R.id.tv_info_type));
        assertEquals(asList("中国网球公开赛闭幕，观赛人数创历史新高", "2024武汉网球公开赛"), rows(found, R.id.tv_info_title));
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_info_title).performClick();
        opened(InformationDetailsUI.class, "3");
        // The match group's look-more opens SearchResultUI titled with that kind, listing all
        // three matching matches.
        found.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_look_more).performClick();
        SearchResultUI more = open(SearchResultUI.class);
        assertEquals("比赛", text(more, R.id.tv_title));
        RecyclerView matches = more.findViewById(R.id.rv_search_result);
        assertEquals(asList("2024武汉网球公开赛", "2024中国网球公开赛", "2025澳大利亚网球公开赛"), rows(matches, R.id.tv_search_title));
        // The third match row opens MatchDetailsUI with id "7".
        tapRow(matches, 2);
        opened(MatchDetailsUI.class, "7");

        ui.findViewById(R.id.tv_search_cancel).performClick();
        search(ui, "武汉");
        ui.findViewById(R.id.tv_search_cancel).performClick();
        TestServer.settle();
        HomeSearchUI again = openSearch();
        RecyclerView history = again.findViewById(R.id.rv_search_record);
        // The history lists the newest keyword first and ends with one more row whose record text
        // is empty.
        assertEquals(asList("武汉", "公开赛", ""), rows(history, R.id.tv_search_record));
        // Deleting the first record leaves only the older keyword and the empty-text row.
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_record).performClick();
        TestServer.settle();
        assertEquals(asList("公开赛", ""), rows(history, R.id.tv_search_record));
        // Tapping the empty-text row at position 1 hides the history list. A new search screen
        // then has only that one row, hence the minus one.
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestServer.settle();
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(0, openSearch().<RecyclerView>findViewById(R.id.rv_search_record).getAdapter().getItemCount() - 1);
    }
}
