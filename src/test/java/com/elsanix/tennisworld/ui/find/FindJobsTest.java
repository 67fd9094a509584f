/*
 * Exercises the find tab and the screens its tiles open, each test reading the seeded stub server
 * through FindTestBase's helpers and, where paging or search is tested, adding rows to the
 * server's store first. Tests either start from the find tab and follow tiles, banners and rows
 * with next, or open a screen straight away with show and an intent the app would send. Paged
 * lists are checked by counting rows before and after a pull-up, where the server's page holds
 * ten, and the no-more-data toast ends them. The detail screens' collection icons are checked on
 * the same screen and again on a freshly shown one, so the state comes from the server rather than
 * the screen.
 */
package com.elsanix.tennisworld.ui.find;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.fragment.find.CoachLevelFragment;
import com.elsanix.tennisworld.fragment.find.DataTypeFragment;
import com.elsanix.tennisworld.fragment.find.OrganizationTypeFragment;
import com.elsanix.tennisworld.fragment.find.RefereeLevelFragment;
import com.elsanix.tennisworld.fragment.find.StarTypeFragment;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;
import com.elsanix.tennisworld.ui.login.LoginUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the find tab (the teenagers' training is FindTeenagersTest), from the program's
 * start or the screen as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest extends FindTestBase {

    @Test
    public void findShowsTheServersBannerAndEachTileOpensItsScreen() {
        FindUI find = findTab();
        assertEquals("发现", text(find, R.id.tv_title));
        // The banner's first child is its ViewPager; the page it shows is what a tap opens.
        ViewPager banner = (ViewPager) ((ViewGroup) find.findViewById(R.id.banner_find)).getChildAt(0);
        tap(shownPage(banner));
        // The first banner page opens a star detail for star 1.
        Intent star = shadowOf(find).getNextStartedActivity();
        assertEquals(FindDetailsUI.class.getName(), star.getComponent().getClassName());
        assertEquals("1", star.getStringExtra(FindDetailsUI.STAR_ID));
        // Advancing the main looper 3.5 s lets the banner move on, so the next tap opens a venue
        // detail for stadium 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        tap(shownPage(banner));
        Intent venue = shadowOf(find).getNextStartedActivity();
        assertEquals(FindVenueDetailUI.class.getName(), venue.getComponent().getClassName());
        assertEquals("1", venue.getStringExtra(FindVenueDetailUI.STADIUM_ID));

        // Tile order of the find tab; the fifth tile has no screen, so tapping it starts nothing
        // and startedClass must give null.
        Class<?>[] screens = {FindStarUI.class, FindHallOfFameUI.class, FindCoachUI.class, FindRefereeUI.class, null,
                FindDataUI.class, FindTeenagersUI.class, FindVenueUI.class, FindOrganizationUI.class};
        RecyclerView tiles = find.findViewById(R.id.rv_find_ui);
        for (int i = 0; i < screens.length; i++) {
            row(tiles, i).performClick();
            assertEquals(screens[i] == null ? null : screens[i].getName(), startedClass(find));
        }
    }

    @Test
    public void starsTabsLoadToTheEndAndAPersonsDetailPagesItsNews() {
        // Eight copies of the fifth stored person, ids 90 to 97, push the international list past
        // one page.
        JSONArray persons = server.store.list("find", "persons");
        for (int i = 0; i < 8; i++) {
            JSONObject star = persons.getJSONObject(4).clone();
            star.put("starId", "9" + i);
            star.put("name", "新星" + i);
            persons.add(star);
        }
        FindStarUI stars = fromTile(0, FindStarUI.class);
        assertEquals(Arrays.asList("国际球星", "国内球星"), tabTitles(stars, R.id.tab_find_star));
        View international = shownPage(stars, StarTypeFragment.class).getView();
        // The first page stops at ten names.
        assertEquals(10, pageTexts(stars, StarTypeFragment.class, R.id.rv_find_star, R.id.tv_star_name).size());
        pullUp(international.findViewById(R.id.refresh_find_star));
        List<String> names = pageTexts(stars, StarTypeFragment.class, R.id.rv_find_star, R.id.tv_star_name);
        // A pull-up brings the rest: the list grows to twelve, the last two being the last two
        // copies added.
        assertEquals(Arrays.asList("费德勒", "新星6", "新星7"), Arrays.asList(names.get(0), names.get(10), names.get(11)));
        pullUp(international.findViewById(R.id.refresh_find_star));
        // A second pull-up finds nothing more, leaves the twelve rows and only shows the toast.
        assertEquals("没有更多数据了", toast());
        assertEquals(12, pageTexts(stars, StarTypeFragment.class, R.id.rv_find_star, R.id.tv_star_name).size());
        // The second tab holds the four domestic stars, unaffected by the copies.
        tab(stars, R.id.tab_find_star, 1);
        assertEquals(Arrays.asList("李娜", "郑钦文", "张帅", "吴易昺"),
                pageTexts(stars, StarTypeFragment.class, R.id.rv_find_star, R.id.tv_star_name));

        tab(stars, R.id.tab_find_star, 0);
        // The first international row opens that star's details.
        tap(row((RecyclerView) international.findViewById(R.id.rv_find_star), 0));
        FindDetailsUI federer = next(stars, FindDetailsUI.class);
        assertEquals("费德勒", text(federer, R.id.tv_detail_name));
        assertEquals("相关报道", text(federer, R.id.tv_related_name));
        // With one dynamic, the look-more button for dynamics is hidden.
        assertEquals(1, texts(federer, R.id.rv_detail_dynamic, R.id.tv_dynamic_time).size());
        assertEquals(View.GONE, federer.findViewById(R.id.tv_look_dynamic).getVisibility());
        assertEquals(2, news(federer, R.id.rv_detail_info).size());
        // Two reports are shown at first; looking for more adds a third and hides the button.
        tap(federer, R.id.tv_look_info);
        assertEquals("评球：发球上网还有未来吗？", news(federer, R.id.rv_detail_info).get(2));
        assertEquals(View.GONE, federer.findViewById(R.id.tv_look_info).getVisibility());

        // An unknown star id ends with a toast and the details scroll view hidden.
        FindDetailsUI unknown = show(FindDetailsUI.class, new Intent(app, FindDetailsUI.class)
                .putExtra(FindDetailsUI.STAR_ID, "404").putExtra(FindDetailsUI.COLL_TYPE, FindDetailsUI.COLLECTION_STAR));
        assertEquals("该人物不存在", toast());
        assertEquals(View.GONE, unknown.findViewById(R.id.scroll_find_detail).getVisibility());
    }

    @Test
    public void hallOfFameCardsAndACardsDetail() {
        FindHallOfFameUI hof = fromTile(1, FindHallOfFameUI.class);
        ViewPager cards = hof.findViewById(R.id.vp_hof);
        // Five cards; moving to card 1 and back without animation, then idling the looper, settles
        // each page before it is read.
        assertEquals(5, cards.getAdapter().getCount());
        assertEquals("李娜", text(shownPage(cards), R.id.tv_hof_name));
        assertTrue(text(shownPage(cards), R.id.tv_hof_description).startsWith("简介：亚洲首位大满贯"));
        cards.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("格拉芙", text(shownPage(cards), R.id.tv_hof_name));
        cards.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the shown card's picture opens that person's details.
        tap(shownPage(cards).findViewById(R.id.iv_hof_headPic));

        FindDetailsUI lina = next(hof, FindDetailsUI.class);
        assertEquals("李娜", text(lina, R.id.tv_detail_name));
        assertEquals("相关推荐", text(lina, R.id.tv_related_name));
        // Three dynamics shown at first; looking for more brings at least five and hides the
        // button.
        assertEquals(3, texts(lina, R.id.rv_detail_dynamic, R.id.tv_dynamic_time).size());
        tap(lina, R.id.tv_look_dynamic);
        List<String> dynamics = texts(lina, R.id.rv_detail_dynamic, R.id.tv_dynamic_time);
        assertEquals(Arrays.asList("2024-06-05 10:20", "2024-01-20 20:15"), Arrays.asList(dynamics.get(0), dynamics.get(4)));
        assertEquals(View.GONE, lina.findViewById(R.id.tv_look_dynamic).getVisibility());
    }

    @Test
    public void coachesByLevelAndACoachsDetail() {
        FindCoachUI coaches = fromTile(2, FindCoachUI.class);
        assertEquals(Arrays.asList("国家级教练", "高级教练", "中级教练"), tabTitles(coaches, R.id.tab_find_coach));
        assertEquals(Arrays.asList("王建华", "刘思雨"),
                pageTexts(coaches, CoachLevelFragment.class, R.id.rv_find_coach, R.id.tv_coach_name));
        // The third level tab holds a single coach.
        tab(coaches, R.id.tab_find_coach, 2);
        assertEquals(Arrays.asList("孙浩"), pageTexts(coaches, CoachLevelFragment.class, R.id.rv_find_coach, R.id.tv_coach_name));
        tab(coaches, R.id.tab_find_coach, 0);
        // Back on the first tab, the first coach opens a details screen with its own related label
        // and one report.
        tap(row((RecyclerView) shownPage(coaches, CoachLevelFragment.class).getView().findViewById(R.id.rv_find_coach), 0));

        FindDetailsUI coach = next(coaches, FindDetailsUI.class);
        assertEquals("王建华", text(coach, R.id.tv_detail_name));
        assertEquals("推荐", text(coach, R.id.tv_related_name));
        assertEquals(Arrays.asList("视频教学：三步练好上旋正手"), news(coach, R.id.rv_detail_info));
    }

    @Test
    public void refereesByLevelPageAndTheirDescriptionsOpen() {
        FindRefereeUI referees = fromTile(3, FindRefereeUI.class);
        assertEquals(Arrays.asList("国际级", "国家级", "一级"), tabTitles(referees, R.id.tab_find_referee));
        RefereeLevelFragment page = shownPage(referees, RefereeLevelFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.rv_find_referee);
        assertEquals(Arrays.asList("张晓明", "李静"), texts(list, R.id.tv_referee_name));
        // Nine copies of the first referee make eleven rows for the first tab: ten on the first
        // page, one on the second.
        JSONArray stored = server.store.list("find", "referees");
        for (int i = 0; i < 9; i++) {
            JSONObject referee = stored.getJSONObject(0).clone();
            referee.put("name", "裁判" + i);
            stored.add(referee);
        }
        View layout = page.getView().findViewById(R.id.refresh_find_referee);
        page.onRefresh(layout); // the pull-down gesture, which doesn't run under Robolectric
        TestServer.settle();
        // After the refresh the list holds the first page of ten.
        assertEquals(10, texts(list, R.id.tv_referee_name).size());
        pullUp(layout);
        // A pull-up adds the eleventh row, the last copy.
        assertEquals("裁判8", texts(list, R.id.tv_referee_name).get(10));
        pullUp(layout);
        assertEquals("没有更多数据了", toast());

        // The arrow toggles the introduction between 9999 lines and 2.
        tap(row(list, 0).findViewById(R.id.rl_referee_arrow));
        assertEquals(9999, ((TextView) row(list, 0).findViewById(R.id.tv_referee_introduction)).getMaxLines());
        tap(row(list, 0).findViewById(R.id.rl_referee_arrow));
        assertEquals(2, ((TextView) row(list, 0).findViewById(R.id.tv_referee_introduction)).getMaxLines());
    }

    @Test
    public void organisationsByCategoryAndARowOpens() {
        FindOrganizationUI organisations = fromTile(8, FindOrganizationUI.class);
        assertEquals(Arrays.asList("俱乐部", "培训机构", "协会"), tabTitles(organisations, R.id.tab_find_organization));
        assertEquals(Arrays.asList("东湖网球俱乐部", "阳光网球俱乐部"), pageTexts(organisations, OrganizationTypeFragment.class,
                R.id.rv_find_organization, R.id.tv_organization_title));
        // The third category tab shows one organisation, its introduction collapsed to two lines
        // until its arrow is tapped.
        tab(organisations, R.id.tab_find_organization, 2);
        RecyclerView list = shownPage(organisations, OrganizationTypeFragment.class).getView().findViewById(R.id.rv_find_organization);
        assertEquals(Arrays.asList("市网球协会"), texts(list, R.id.tv_organization_title));
        assertEquals(2, ((TextView) row(list, 0).findViewById(R.id.tv_organization_introduction)).getMaxLines());
        tap(row(list, 0).findViewById(R.id.rl_arrow));
        assertEquals(9999, ((TextView) row(list, 0).findViewById(R.id.tv_organization_introduction)).getMaxLines());
    }

    @Test
    public void rankingsShowEachTabsCardsAndOneCardShowsMore() {
        FindDataUI data = fromTile(5, FindDataUI.class);
        assertEquals(Arrays.asList("职业排名", "国内排名"), tabTitles(data, R.id.tab_find_data));
        RecyclerView cards = shownPage(data, DataTypeFragment.class).getView().findViewById(R.id.rv_find_data);
        assertEquals(Arrays.asList("ATP男子单打排名", "WTA女子单打排名"), texts(cards, R.id.tv_rank_type));
        // The first ranking card shows ten rows until its more button is tapped, then at least
        // twelve.
        assertEquals(10, texts((RecyclerView) row(cards, 0).findViewById(R.id.rv_rank), R.id.tv_rank_name).size());
        tap(row(cards, 0).findViewById(R.id.tv_more_rank));
        List<String> atp = texts((RecyclerView) row(cards, 0).findViewById(R.id.rv_rank), R.id.tv_rank_name);
        assertEquals(Arrays.asList("辛纳", "保罗"), Arrays.asList(atp.get(0), atp.get(11)));
        // Only the expanded card hides its more button; the second card keeps its own.
        assertEquals(View.GONE, row(cards, 0).findViewById(R.id.tv_more_rank).getVisibility());
        assertEquals(View.VISIBLE, row(cards, 1).findViewById(R.id.tv_more_rank).getVisibility());

        // The second tab's cards have five rows and no more button.
        tab(data, R.id.tab_find_data, 1);
        cards = shownPage(data, DataTypeFragment.class).getView().findViewById(R.id.rv_find_data);
        assertEquals(Arrays.asList("全国男子单打积分排名", "全国女子单打积分排名"), texts(cards, R.id.tv_rank_type));
        assertEquals(5, texts((RecyclerView) row(cards, 0).findViewById(R.id.rv_rank), R.id.tv_rank_name).size());
        assertEquals(View.GONE, row(cards, 0).findViewById(R.id.tv_more_rank).getVisibility());
    }

    @Test
    public void venuesSearchFilterByCityAndShowADetail() {
        // Adds stadium 1 to news 5's stadiums, so that news is linked to a venue.
        Api.find(server.store.list("home", "news"), "newsId", "5").getJSONArray("stadiumIds").add("1");
        FindVenueUI venues = fromTile(7, FindVenueUI.class);
        // Six venues are shown with no filter.
        assertEquals(6, texts(venues, R.id.rv_find_venue, R.id.tv_venue_name).size());
        EditText search = venues.findViewById(R.id.et_venue_search);
        search.setText("没有这个球场");
        tap(venues, R.id.iv_venue_search);
        // A search with no match empties the list and shows the no-data image.
        assertEquals(0, texts(venues, R.id.rv_find_venue, R.id.tv_venue_name).size());
        assertEquals(View.VISIBLE, venues.findViewById(R.id.iv_no_data).getVisibility());
        search.setText("体育中心");
        // The keyboard's search action runs the same search as the icon, giving three venues.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.settle();
        assertEquals(Arrays.asList("天河体育中心网球场", "深圳湾体育中心网球场", "洪山体育中心网球馆"),
                texts(venues, R.id.rv_find_venue, R.id.tv_venue_name));
        // The search text is cleared before the city is picked, so the city list below has no
        // keyword applied.
        search.setText("");

        tap(venues, R.id.rl_select_city);
        RecyclerView cities = venues.findViewById(R.id.rv_city_list);
        assertEquals(Arrays.asList("全国", "北京", "上海", "广州", "深圳", "武汉"), texts(cities, R.id.tv_venue_city));
        // Row 5 of the city list sets the city label and leaves that city's two venues.
        tap(row(cities, 5));
        assertEquals("武汉", text(venues, R.id.tv_whole_nation));
        RecyclerView list = venues.findViewById(R.id.rv_find_venue);
        assertEquals(Arrays.asList("光谷国际网球中心", "洪山体育中心网球馆"), texts(list, R.id.tv_venue_name));

        tap(row(list, 0));
        FindVenueDetailUI venue = next(venues, FindVenueDetailUI.class);
        assertEquals("光谷国际网球中心", text(venue, R.id.tv_venue_name));
        assertEquals("￥120", text(venue, R.id.tv_venue_price));
        // The background pager counts pages from 1; 3 s on the main looper moves it to the second
        // of three.
        assertEquals("1/3", text(venue, R.id.tv_venue_bg_page));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("2/3", text(venue, R.id.tv_venue_bg_page));
        // Two reports shown first; looking for more adds a third and hides the button.
        assertEquals(2, news(venue, R.id.rv_venue_info).size());
        tap(venue, R.id.tv_look_info);
        assertEquals("李娜入选国际网球名人堂五周年，回顾职业生涯高光时刻", news(venue, R.id.rv_venue_info).get(2));
        assertEquals(View.GONE, venue.findViewById(R.id.tv_look_info).getVisibility());
    }

    @Test
    public void eachListsSearchRefusesABlankEntryAndOpensAResultsDetail() {
        // Each case: the tile index, the screen it opens, the query, the result list and name ids,
        // the one expected name, and the detail screen a result opens, null where a result row
        // opens nothing.
        Object[][] cases = {
                {0, FindStarUI.class, "李", R.id.rv_find_star, R.id.tv_star_name, "李娜", FindDetailsUI.class},
                {2, FindCoachUI.class, "赵", R.id.rv_find_coach, R.id.tv_coach_name, "赵敏", FindDetailsUI.class},
                {3, FindRefereeUI.class, "张", R.id.rv_find_referee, R.id.tv_referee_name, "张晓明", null},
                {8, FindOrganizationUI.class, "协会", R.id.rv_find_organization, R.id.tv_organization_title, "市网球协会", null},
                {6, FindTeenagersUI.class, "夏令营", R.id.rv_find_teenager, R.id.tv_project_title, "暑期网球夏令营", FindTeenagerDetailUI.class}};
        FindUI find = findTab();
        for (Object[] c : cases) {
            tap(row((RecyclerView) find.findViewById(R.id.rv_find_ui), (Integer) c[0]));
            @SuppressWarnings("unchecked")
            Activity screen = next(find, (Class<Activity>) c[1]);
            tap(screen, R.id.iv_right);
            HomeSearchUI search = next(screen, HomeSearchUI.class);
            EditText entry = search.findViewById(R.id.et_home_search);
            // A blank entry is refused with a toast, and no result list is there yet.
            entry.setText("  ");
            entry.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("请输入搜索内容", toast());
            assertNull(search.findViewById((Integer) c[3]));
            entry.setText((String) c[2]);
            entry.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The results come only after the server answers the search.
            answer();
            RecyclerView results = search.findViewById((Integer) c[3]);
            assertEquals(Arrays.asList(c[5]), texts(results, (Integer) c[4]));
            tap(row(results, 0));
            assertEquals(c[6] == null ? null : ((Class<?>) c[6]).getName(), startedClass(search));
        }
    }

    @Test
    public void eachDetailCollectsOnTheServerSendsAGuestToLoginAndShares() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each entry: the screen, its intent, the collect and share button ids, and the icon the
        // screen shows when not collected.
        Object[][] details = {
                {FindDetailsUI.class, new Intent(app, FindDetailsUI.class).putExtra(FindDetailsUI.STAR_ID, "1")
                        .putExtra(FindDetailsUI.COLL_TYPE, FindDetailsUI.COLLECTION_STAR),
                        R.id.iv_detail_collection, R.id.iv_detail_share, R.mipmap.collect_white},
                {FindVenueDetailUI.class, new Intent(app, FindVenueDetailUI.class).putExtra(FindVenueDetailUI.STADIUM_ID, "1"),
                        R.id.iv_detail_collection, R.id.iv_detail_share, R.mipmap.collect_white},
                {FindTeenagerDetailUI.class, new Intent(app, FindTeenagerDetailUI.class).putExtra(FindTeenagerDetailUI.TRAIN_ITEM_ID, "1"),
                        R.id.iv_teenager_collection, R.id.iv_teenager_share, R.mipmap.collection_unchecked}};
        // Each guest's collect tap starts the login screen; only the last one opened is used to
        // log in.
        LoginUI login = null;
        for (Object[] d : details) {
            @SuppressWarnings("unchecked")
            Activity guest = show((Class<Activity>) d[0], (Intent) d[1]);
            tap(guest, (Integer) d[2]);
            login = next(guest, LoginUI.class);
        }
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(login::isFinishing);

        for (Object[] d : details) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) d[0];
            int collect = (Integer) d[2];
            Activity ui = show(type, (Intent) d[1]);
            tap(ui, collect);
            assertEquals(R.mipmap.collection_checked, icon(ui, collect));
            // A freshly shown screen keeps the checked icon, so the collection is read from the
            // server.
            ui = show(type, (Intent) d[1]);
            assertEquals(R.mipmap.collection_checked, icon(ui, collect));
            tap(ui, collect);
            // Uncollecting shows that screen's own plain icon, which a fresh screen shows too.
            assertEquals(d[4], icon(ui, collect));
            ui = show(type, (Intent) d[1]);
            assertEquals(d[4], icon(ui, collect));
            // The toast is reset so the share assertion sees only this share's toast.
            ShadowToast.reset();
            tap(ui, (Integer) d[3]);
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_weixin));
            assertEquals("分享成功啦", toast());
        }
    }

    private static int icon(Activity ui, int id) {
        // The resource id the image's drawable was created from.
        return shadowOf(((ImageView) ui.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
