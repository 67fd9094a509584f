/*
 * Covers the match tab, opened through the app's start, and a competition's detail. It uses the
 * Screens helpers to tap, pull, scroll and read rows. Competitions are added to the stub server
 * with addCompetition; row order then shows that lists are sorted by date, newest first, page by
 * page. The detail test runs as a guest first and logs in afterwards, because collecting a
 * competition depends on the login.
 */
package com.elsanix.tennisworld.ui.match;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.find.FindVenueDetailUI;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.elsanix.tennisworld.ui.mine.PersonalCenterUI;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.home.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match tab (MatchUI) and a competition's detail (MatchDetailsUI), from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MatchTabTest {
    /**
     * The four inland titles the server starts with, in the order the list shows them.
     */
    private static final List<String> INLAND = asList("城市业余网球双打邀请赛", "2024武汉网球公开赛", "2024上海大师赛", "2024中国网球公开赛");
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        allowStorage();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /** A competition put in the server's data, as its editors would add it. */
    static void addCompetition(StubServer server, String id, String name, long date) {
        JSONObject c = new JSONObject();
        c.put("competitionId", id);
        c.put("categoryId", "21");
        c.put("name", name);
        c.put("listImage", "img/match_list_1.png");
        c.put("imgUrl", "img/match_head_1.png");
        c.put("date", String.valueOf(date));
        c.put("dateTime", "2024-12-01 至 2024-12-08");
        c.put("signImgUrl", "");
        c.put("content", "<p>" + name + "</p>");
        c.put("advertisement", new JSONObject());
        server.store.list("match", "competitions").add(c);
    }

    /** The list of the match tab page shown. */
    static RecyclerView list(MatchUI match) {
        // Looks up the inland list id on the page shown, so it also finds the list after a tab
        // switch.
        return page((ViewPager) match.findViewById(R.id.vp_match)).findViewById(R.id.rv_match_inland);
    }

    /**
     * Returns the resource id the shown drawable was made from, so a test can compare it with an
     * R.mipmap id.
     */
    private static int icon(Activity ui, int id) {
        return shadowOf(((ImageView) ui.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void search(HomeSearchUI ui, String keyword) {
        EditText box = ui.findViewById(R.id.et_home_search);
        box.setText(keyword);
        // Starts the search as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.settle();
    }

    @Test
    public void matchTabBannerTabsListsRefreshLoadMoreSearchAndPersonalCentre() {
        // The date 1700000000000 is older than all four existing competitions, so this one lands
        // fifth.
        addCompetition(server, "20", "冬季城市联赛总决赛", 1700000000000L);
        MatchUI match = tab(EnumTAB.TAB2);
        assertEquals(3, bannerPages(match.findViewById(R.id.banner_match)));
        ViewGroup tabs = match.findViewById(R.id.tab_match);
        assertEquals(asList("国内赛事", "国际赛事", "青少年赛事"), tabTitles(tabs));
        List<String> inland = rows(list(match), R.id.tv_title);
        assertEquals(5, inland.size());
        assertEquals(INLAND, inland.subList(0, 4));
        // An even older competition is added after the first load, so only load-more can bring it
        // in, at position six.
        addCompetition(server, "21", "城市青年挑战赛", 1600000000000L);
        loadMore(list(match));
        assertEquals(asList("冬季城市联赛总决赛", "城市青年挑战赛"), rows(list(match), R.id.tv_title).subList(4, 6));
        // The newest date of all, so after the pull it must be first.
        addCompetition(server, "22", "2025武汉网球公开赛", 1760000000000L);
        MyRefreshLayout refresh = page((ViewPager) match.findViewById(R.id.vp_match)).findViewById(R.id.mrl_match_inland);
        pull(refresh);
        assertFalse(refresh.isRefreshing());
        assertEquals("2025武汉网球公开赛", rows(list(match), R.id.tv_title).get(0));
        tapTab(tabs, 1);
        assertEquals(asList("2025澳大利亚网球公开赛", "2024WTA年终总决赛", "2024巴黎大师赛"), rows(list(match), R.id.tv_title));
        tapTab(tabs, 2);
        assertEquals(asList("全国青少年网球排名赛（武汉站）", "全国青少年网球锦标赛"), rows(list(match), R.id.tv_title));
        tapRow(list(match), 1);
        // Row 1 of the youth tab opens the detail with id "9" among its extras.
        opened(MatchDetailsUI.class, "9");

        match.findViewById(R.id.iv_right).performClick();
        HomeSearchUI ui = open(HomeSearchUI.class);
        // A keyword of one space is refused with the search_home toast.
        search(ui, " ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_home), ShadowToast.getTextOfLatestToast());
        search(ui, "公开赛");
        RecyclerView found = ui.findViewById(R.id.rv_match_inland);
        // The results come from every category, and dates are still newest first.
        assertEquals(asList("2025武汉网球公开赛", "2025澳大利亚网球公开赛", "2024武汉网球公开赛", "2024中国网球公开赛"), rows(found, R.id.tv_title));
        search(ui, "青少年");
        assertEquals(asList("全国青少年网球排名赛（武汉站）", "全国青少年网球锦标赛"), rows(found, R.id.tv_title));

        match.findViewById(R.id.ll_left).performClick();
        next(PersonalCenterUI.class);
    }

    @Test
    public void detailShowsTheCompetitionRelatedNewsDrawSheetAdCollectAndShare() {
        // No logIn has run yet, so this first part runs as a guest.
        MatchUI match = tab(EnumTAB.TAB2);
        tapRow(list(match), 1);
        MatchDetailsUI guest = open(MatchDetailsUI.class);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.iv_advance_head).getVisibility());
        assertTrue(web(guest.findViewById(R.id.wv_match)).getLastLoadDataWithBaseURL().data.contains("武汉"));
        // As a guest, the button opens LoginUI instead of collecting.
        guest.findViewById(R.id.iv_right_next).performClick();
        TestServer.settle();
        next(LoginUI.class);

        RecyclerView related = guest.findViewById(R.id.rv_article_info);
        List<String> first = asList("郑钦文挺进武网女单四强，家乡球迷热情助威", "全国青少年网球排名赛武汉站开赛，300余名小将参赛",
                "李娜入选国际网球名人堂五周年，回顾职业生涯高光时刻");
        // Three related items show at first.
        assertEquals(first, rows(related, R.id.tv_info_title));
        guest.findViewById(R.id.tv_look_more).performClick();
        TestServer.settle();
        List<String> all = rows(related, R.id.tv_info_title);
        assertEquals(first, all.subList(0, 3));
        // "Look more" adds the single remaining item and hides itself.
        assertEquals(asList("张帅搭档外援闯入女双决赛，追平个人赛季最佳"), all.subList(3, all.size()));
        assertEquals(View.GONE, guest.findViewById(R.id.tv_look_more).getVisibility());
        tapRow(related, 3);
        opened(InformationDetailsUI.class, "14");

        // TableUI gets the draw image URL in its IMAGE_URL extra.
        guest.findViewById(R.id.tv_draws).performClick();
        TableUI table = open(TableUI.class);
        assertTrue(table.getIntent().getStringExtra(TableUI.IMAGE_URL).endsWith("img/draw_wuhan.png"));
        guest.findViewById(R.id.iv_advance).performClick();
        opened(FindVenueDetailUI.class, "1");

        logIn();
        tapRow(list(match), 1);
        MatchDetailsUI ui = open(MatchDetailsUI.class);
        ui.findViewById(R.id.iv_right_next).performClick();
        TestServer.settle();
        assertEquals(R.mipmap.collection_checked, icon(ui, R.id.iv_right_next));
        // A fresh detail screen for the same competition also shows it collected, so the state is
        // kept outside the first screen.
        tapRow(list(match), 1);
        assertEquals(R.mipmap.collection_checked, icon(open(MatchDetailsUI.class), R.id.iv_right_next));
        // Tapping again removes it and switches the icon back to unchecked.
        ui.findViewById(R.id.iv_right_next).performClick();
        TestServer.settle();
        assertEquals(R.mipmap.collection_unchecked, icon(ui, R.id.iv_right_next));
        ui.findViewById(R.id.iv_right).performClick();
        // Share opens a popup; its Weibo entry should end with the success toast.
        popup().findViewById(R.id.ll_share_weibo).performClick();
        TestServer.settle();
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
    }
}
