/*
 * Robolectric tests of rules that the home news lists depend on: a failed load-more page is asked
 * for again, the offline list is the last one loaded online, repeated refreshes do not add banner
 * pages, and a view count shows once a row is bound again with one. Tests stop and restart the
 * stub server partway through. The data a test needs is applied again to the store of the server
 * that start returns.
 */
package com.elsanix.tennisworld.ui.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;
import java.util.function.Supplier;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.home.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** The rules the home lists rest on: paging after a failure, the cache, the banner, view counts. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        allowStorage();
    }

    @After
    public void tearDown() {
        // Starting the server again covers tests that end with it stopped, before settle runs.
        TestServer.start();
        TestServer.settle();
    }

    /**
     * Reads the list inside the ViewPager page that Screens.page returns, which is the hot column
     * on a fresh HomeUI.
     */
    private static RecyclerView hotList(HomeUI home) {
        return page((ViewPager) home.findViewById(R.id.vp_home)).findViewById(R.id.rv_home_common);
    }

    private static MyRefreshLayout hotRefresh(HomeUI home) {
        return page((ViewPager) home.findViewById(R.id.vp_home)).findViewById(R.id.refresh_home_common);
    }

    /** Five older news of a column, with a word in their titles, that make a second page. */
    private static void publishFive(StubServer server, String columnId, String word, boolean commentBall) {
        // Publishes ids "50" to "54", each 1 ms older than the one before from a fixed past
        // instant, in the given column. commentBall sets the flag those items carry.
        for (int i = 0; i < 5; i++) {
            publish(server, "5" + i, columnId, word + "快讯" + i, 1700000000000L - i).put("commentBall", commentBall);
        }
    }

    /**
     * The list shows its first page; a load-more fails while the server is down; once it is back
     * the next load-more brings the second page, not the third.
     */
    private void asksForTheFailedPageAgain(Consumer<StubServer> data, Supplier<RecyclerView> screen, int firstPage, int both) {
        // The data is applied before the screen is built, so the first page already holds it.
        data.accept(server);
        RecyclerView list = screen.get();
        assertEquals(firstPage, list.getAdapter().getItemCount());
        // loadMore with the server stopped is the failing request.
        TestServer.stop();
        loadMore(list);
        // The new server's store lacks the earlier edits, so data is applied again before the
        // retry.
        server = TestServer.start();
        data.accept(server);
        loadMore(list);
        // both is the first page plus the second page's rows. For example, the hot list grows from
        // 10 to 12.
        assertEquals(both, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        // The hot list needs no extra data; its seeded news already give 10 and then 12 rows.
        asksForTheFailedPageAgain(s -> { }, () -> hotList(tab(EnumTAB.TAB1)), 10, 12);
        asksForTheFailedPageAgain(s -> publishFive(s, "12", "国内", false), () -> {
            HomeUI home = tab(EnumTAB.TAB1);
            tapTab(home.findViewById(R.id.tab_home), 1);
            return hotList(home);
        }, 10, 12);
        // The comment-ball list grows from 10 to only 11 rows with the five published items.
        asksForTheFailedPageAgain(s -> publishFive(s, "14", "评球", true), () -> {
            HomeCommentBallUI.start(caller());
            return open(HomeCommentBallUI.class).findViewById(R.id.rv_comment_ball);
        }, 10, 11);
        asksForTheFailedPageAgain(s -> publishFive(s, "12", "国内", false), () -> {
            HomeNewMoreListUI.start(caller(), "12", "国内");
            return open(HomeNewMoreListUI.class).findViewById(R.id.rv_comment_ball);
        }, 10, 12);
        asksForTheFailedPageAgain(s -> publishFive(s, "13", "网球", false), () -> {
            SearchResultUI.start(caller(), "1", "网球");
            return open(SearchResultUI.class).findViewById(R.id.rv_search_result);
        }, 10, 12);
    }

    @Test
    public void theOfflineListIsTheLastOneShown() {
        HomeNewUI news = tab(EnumTAB.TAB6);
        // The first news gets a new title and a pull refreshes the list. The offline tab must show
        // this latest list.
        server.store.list("home", "news").getJSONObject(0).put("title", "郑钦文闯入武网女单决赛");
        pull(news.findViewById(R.id.refresh_home));
        TestServer.stop();
        // With the server stopped, this newly built tab can only show what was stored while
        // online.
        HomeNewUI offline = tab(EnumTAB.TAB6);
        RecyclerView sections = offline.findViewById(R.id.rv_home_info);
        assertEquals(asList("国内", "国际", "技术", "装备"), rows(sections, R.id.tv_home_type));
        RecyclerView first = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_home_item);
        assertEquals(asList("郑钦文闯入武网女单决赛"), rows(first, R.id.tv_info_title));
    }

    @Test
    public void theBannerShowsTheServersPagesOnceAfterRefreshes() {
        HomeUI home = tab(EnumTAB.TAB1);
        ConvenientBanner banner = home.findViewById(R.id.banner_home);
        // Two refreshes in a row must leave exactly five banner pages.
        pull(hotRefresh(home));
        pull(hotRefresh(home));
        assertEquals(5, bannerPages(banner));
        tapBanner(banner, 4);
        opened(AdvanceUI.class, "http://127.0.0.1:18080/page/ad/autumn");
        TestServer.stop();
        // A refresh with the server down leaves the banner with one page.
        pull(hotRefresh(home));
        assertEquals(1, bannerPages(banner));
    }

    /** Every row bound first without a view count, then with one: the count shows on each. */
    @Test
    public void aRowShowsItsViewCountAfterBeingShownWithoutOne() {
        // Every news starts with clickNum 0, which shows as an empty view-count text.
        for (Object news : server.store.list("home", "news")) {
            ((JSONObject) news).put("clickNum", 0);
        }
        HomeUI home = tab(EnumTAB.TAB1);
        HomeNewMoreListUI.start(caller(), "12", "国内");
        HomeNewMoreListUI more = open(HomeNewMoreListUI.class);
        RecyclerView hot = hotList(home), column = more.findViewById(R.id.rv_comment_ball);
        // Ten hot rows and seven column rows, all blank.
        assertEquals(asList("", "", "", "", "", "", "", "", "", ""), rows(hot, R.id.tv_info_pageview));
        assertEquals(asList("", "", "", "", "", "", ""), rows(column, R.id.tv_info_pageview));
        for (Object news : server.store.list("home", "news")) {
            ((JSONObject) news).put("clickNum", 7);
        }
        pull(hotRefresh(home));
        pull(more.findViewById(R.id.refresh_comment_ball));
        // After clickNum becomes 7 and both lists are pulled, every news row shows 7. Hot
        // positions 2 and 6, the section header rows, stay blank.
        assertEquals(asList("7", "7", "", "7", "7", "7", "", "7", "7", "7"), rows(hot, R.id.tv_info_pageview));
        assertEquals(asList("7", "7", "7", "7", "7", "7", "7"), rows(column, R.id.tv_info_pageview));
    }
}
