/*
 * Robolectric tests of the home tabs from the program's start. They cover HomeUI's banner, columns
 * and paged lists through refresh, load-more and offline cache; HomeNewUI's sections and a
 * column's more list; and the comment-ball list reached from the hot tab. News are published into
 * the stub server's store before the screen or refresh that must show them. The cache checks stop
 * the server, so later tab builds can show only what earlier online loads kept.
 */
package com.elsanix.tennisworld.ui.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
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

/** The home tabs (HomeUI, HomeNewUI) and the lists they open, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * ZHENG is the title of news "1" and NADAL the title of news "16"; both recur across the lists
     * below.
     */
    private static final String ZHENG = "郑钦文挺进武网女单四强，家乡球迷热情助威";
    private static final String NADAL = "纳达尔告别职业网坛，红土之王留下传奇";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        allowStorage();
    }

    @After
    public void tearDown() {
        // Restarts the server for tests that stop it.
        TestServer.start();
        TestServer.settle();
    }

    private static RecyclerView list(HomeUI home) {
        return page((ViewPager) home.findViewById(R.id.vp_home)).findViewById(R.id.rv_home_common);
    }

    private static MyRefreshLayout refresh(HomeUI home) {
        return page((ViewPager) home.findViewById(R.id.vp_home)).findViewById(R.id.refresh_home_common);
    }

    @Test
    public void homeTabShowsBannerColumnsAndListsRefreshesLoadsMoreAndOfflineTheLatestCache() {
        HomeUI home = tab(EnumTAB.TAB1);
        assertEquals(5, bannerPages(home.findViewById(R.id.banner_home)));
        ViewGroup columns = home.findViewById(R.id.tab_home);
        assertEquals(asList("热点", "国内", "国际", "技术", "装备"), tabTitles(columns));
        // hot: 2 headlines, the 评球 header and 3 of them, the hot header and 3 hot news
        List<String> hot = rows(list(home), R.id.tv_info_title);
        assertEquals(10, hot.size());
        assertEquals(asList(ZHENG, "辛纳连续第二年锁定年终第一，ATP总决赛名单出炉", ""), hot.subList(0, 3));
        // The third row has an empty title but carries the section type text.
        assertEquals("评球", rows(list(home), R.id.tv_home_type).get(2));
        loadMore(list(home));
        hot = rows(list(home), R.id.tv_info_title);
        // loadMore appends a second page whose first two rows become positions 10 and 11.
        assertEquals(asList("李娜入选国际网球名人堂五周年，回顾职业生涯高光时刻", NADAL), hot.subList(10, 12));

        server.store.list("home", "news").getJSONObject(0).put("title", "郑钦文闯入武网女单决赛");
        pull(refresh(home));
        // After the pull, refreshing must be off and the list is back to one page of 10 rows.
        assertFalse(refresh(home).isRefreshing());
        hot = rows(list(home), R.id.tv_info_title);
        assertEquals(10, hot.size());
        assertEquals("郑钦文闯入武网女单决赛", hot.get(0));

        // Tapping column 1 switches the ViewPager's page, so list(home) now reads that column's 7
        // rows.
        tapTab(columns, 1);
        List<String> inland = rows(list(home), R.id.tv_info_title);
        assertEquals(7, inland.size());
        assertEquals(asList("郑钦文闯入武网女单决赛", "中国网球公开赛闭幕，观赛人数创历史新高"), inland.subList(0, 2));
        // Stamped with the current time, so the next refresh puts it first.
        publish(server, "30", "12", "苏州站女单签表出炉", System.currentTimeMillis());
        pull(refresh(home));
        assertEquals("苏州站女单签表出炉", rows(list(home), R.id.tv_info_title).get(0));
        // Ids 31 to 34 get older timestamps. The column now has 12 news: ten after the refresh and
        // two more after load-more. The oldest, "国内快讯34", is last.
        for (int i = 31; i < 35; i++) {
            publish(server, "" + i, "12", "国内快讯" + i, 1700000000000L - i);
        }
        pull(refresh(home));
        loadMore(list(home));
        inland = rows(list(home), R.id.tv_info_title);
        assertEquals(12, inland.size());
        assertEquals("国内快讯34", inland.get(11));

        TestServer.stop();
        // The new HomeUI shows the network_error toast yet keeps the column titles and each
        // column's last loaded rows.
        HomeUI offline = tab(EnumTAB.TAB1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(asList("热点", "国内", "国际", "技术", "装备"), tabTitles(offline.findViewById(R.id.tab_home)));
        assertEquals("郑钦文闯入武网女单决赛", rows(list(offline), R.id.tv_info_title).get(0));
        tapTab(offline.findViewById(R.id.tab_home), 1);
        assertEquals(asList("苏州站女单签表出炉", "郑钦文闯入武网女单决赛"), rows(list(offline), R.id.tv_info_title).subList(0, 2));
    }

    @Test
    public void newsTabShowsItsSectionsAndMoreOpensTheColumnsList() {
        HomeNewUI news = tab(EnumTAB.TAB6);
        // HomeNewUI has its own banner with the same five pages.
        assertEquals(5, bannerPages(news.findViewById(R.id.banner_home)));
        RecyclerView sections = news.findViewById(R.id.rv_home_info);
        assertEquals(asList("国内", "国际", "技术", "装备"), rows(sections, R.id.tv_home_type));
        RecyclerView first = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_home_item);
        assertEquals(asList(ZHENG), rows(first, R.id.tv_info_title));
        // Tapping the only row of the first section opens news "1".
        tapRow(first, 0);
        opened(InformationDetailsUI.class, "1");

        // The second section's rl_more_home opens HomeNewMoreListUI for that column, which lists
        // five news.
        sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_more_home).performClick();
        HomeNewMoreListUI more = open(HomeNewMoreListUI.class);
        RecyclerView list = more.findViewById(R.id.rv_comment_ball);
        assertEquals(asList("辛纳连续第二年锁定年终第一，ATP总决赛名单出炉", "视频：大满贯十佳球回顾，底线穿越令人叫绝",
                "吴易昺晋级巴黎大师赛正赛，将首轮迎战种子选手", NADAL, "WTA年终总决赛八强出炉，中国金花时隔十年再度入围"),
                rows(list, R.id.tv_info_title));
        tapRow(list, 3);
        opened(InformationDetailsUI.class, "16");
    }

    @Test
    public void commentBallListFromTheHotTabShowsItsPagesAndOpensANews() {
        // Five older items in column "14", flagged as comment-ball, make a second page.
        for (int i = 40; i < 45; i++) {
            publish(server, "" + i, "14", "评球：专栏" + i, 1700000000000L - i).put("commentBall", true);
        }
        HomeUI home = tab(EnumTAB.TAB1);
        // Row 2 of the hot list is the comment-ball header; tapping it opens HomeCommentBallUI.
        tapRow(list(home), 2);
        HomeCommentBallUI ball = open(HomeCommentBallUI.class);
        RecyclerView list = ball.findViewById(R.id.rv_comment_ball);
        List<String> rows = rows(list, R.id.tv_info_title);
        assertEquals(10, rows.size());
        assertEquals(asList("评球：单反还是双反？从三位名将看反手的取舍", "评球：业余双打，站位比技术更重要"), rows.subList(0, 2));
        loadMore(list);
        rows = rows(list, R.id.tv_info_title);
        // After load-more, positions 9 and 10 hold the published items 43 and 44.
        assertEquals(asList("评球：专栏43", "评球：专栏44"), rows.subList(9, 11));
        tapRow(list, 1);
        opened(InformationDetailsUI.class, "8");
    }
}
