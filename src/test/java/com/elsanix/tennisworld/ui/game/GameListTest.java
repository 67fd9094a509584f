/*
 * Tests the games tab of TabUI, its game list with level and project filters and load-more, its
 * player list, and the city chooser, and holds static helpers that GameSignUpTest imports. Screens
 * are built with Robolectric, clicked, then settled, the main looper idled and the stub server
 * settled, before rows are read. GameUI runs as a child activity of TabUI, so the starts it makes
 * are read from tabs, and a chooser's result is handed back by calling TabUI's
 * dispatchActivityResult through reflection with the tab's tag. Each test starts a new stub server
 * and nulls the location constants first.
 */
package com.elsanix.tennisworld.ui.game;

import android.Manifest;
import android.app.Activity;
import android.app.ComponentCaller;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.fragment.game.PlayerListFragment;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.elsanix.tennisworld.wxapi.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The games tab: the game list, the player list and the city chooser. */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {
    /**
     * Reassigned when a test stops and restarts the stub server.
     */
    private StubServer server;
    /**
     * Set by openGames; kept because starts made by the child GameUI are recorded on TabUI, and
     * answer dispatches results through it.
     */
    private TabUI tabs;

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        server = TestServer.start();
        // These are static fields, so values set during one test would still be there in the next
        // unless nulled here.
        Constants.LOCATION = null;
        Constants.LATITUDE = null;
        Constants.LONGITUDE = null;
    }

    // ------------------------------------------------------------------ helpers of the game tests

    /** Lets the screen lay out, then every request it made answer. */
    static void settle() {
        // The looper runs first so layout and posted work send their requests; the server then
        // answers them.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.settle();
    }

    static String text(View parent, int id) {
        // Throws if the id is missing or the view is not a TextView, which fails the test at the
        // lookup.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static int rows(RecyclerView list) {
        // Counts adapter items, including rows not laid out, whereas shown reads only attached
        // children.
        return list.getAdapter().getItemCount();
    }

    /** The texts the laid-out rows show in the view id. */
    static List<String> shown(RecyclerView list, int id) {
        // Only children currently attached are read, so rows off screen are left out and the
        // result can be shorter than rows.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** Taps the row whose view id shows the text. */
    static void tapRow(RecyclerView list, int id, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView view = row.findViewById(id);
            // Rows without the view, such as headers, are skipped; the view itself is clicked when
            // it has its own listener, otherwise the whole row.
            if (view != null && label.contentEquals(view.getText())) {
                (view.hasOnClickListeners() ? view : row).performClick();
                settle();
                return;
            }
        }
        // Reached only when no row matched; the message lists what the rows do show.
        fail(label + " not in " + shown(list, id));
    }

    /** Pulls up at the end of a refresh layout's list or page, scrolled there first. */
    static void pullUp(View refresh, View scroller) {
        // Scrolls by 1 << 20 = 1048576 pixels, far past any list's end, so the pull begins at the
        // bottom.
        scroller.scrollBy(0, 1 << 20);
        long now = SystemClock.uptimeMillis();
        // The gesture starts at the refresh view's centre, moves 200 pixels up at 50 ms and lifts
        // at 100 ms, a drag upward at the list's end.
        int x = refresh.getWidth() / 2, y = refresh.getHeight() / 2;
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
        // Lets the load-more request the pull sent be answered before rows are counted.
        settle();
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent from its queue, so each call gives the following start,
        // or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails early if the intent targets a different screen than the one about to be built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Logs the seed user in through the log-in screen. */
    static void logIn() {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) ui.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) ui.findViewById(R.id.et_password)).setText("abc12345");
        ui.findViewById(R.id.tv_login).performClick();
        // Waits until LoginUI finishes, which happens only after the log-in request has an answer,
        // so later screens run as the logged-in user.
        TestServer.waitFor(ui::isFinishing);
    }

    private GameUI openGames() {
        // GameUI is reached as TabUI's child activity, looked up by the tag of the third tab after
        // that tab is clicked.
        tabs = Robolectric.buildActivity(TabUI.class).setup().get();
        tabs.findViewById(EnumTAB.TAB3.getId()).performClick();
        settle();
        return (GameUI) tabs.getLocalActivityManager().getActivity(EnumTAB.TAB3.getTag());
    }

    /** Opens a filter drop-down of the games screen and taps one of its rows. */
    private static void pick(GameUI games, int filter, String label) {
        // The drop-down is a list shown after the filter click and settle; its row is matched by
        // title.
        games.findViewById(filter).performClick();
        settle();
        tapRow(games.findViewById(R.id.rv_select_list), R.id.tv_title, label);
    }

    /** Chooses the area through LocationChooseUI, as GameUI opens it, and hands back its answer. */
    private LocationChooseUI chooseArea(GameUI games) {
        games.findViewById(R.id.ll_select_area).performClick();
        // The request for a result is recorded on TabUI, not on GameUI, because GameUI runs inside
        // it.
        ShadowActivity.IntentForResult request = shadowOf((Activity) tabs).getNextStartedActivityForResult();
        assertEquals(GameUI.RequestCode, request.requestCode);
        return open(LocationChooseUI.class, request.intent);
    }

    /**
     * Hands the chooser's answer to GameUI the way the platform does for a tab's screen: through
     * TabUI, to the child that asked (Robolectric itself would give it to TabUI).
     */
    private void answer(LocationChooseUI chooser) {
        // The chooser must have finished with its result; the call then passes the tab's tag as
        // the target, which makes Activity route the result to that child, and the six argument
        // types must match the platform method exactly or the reflective call fails.
        assertTrue(chooser.isFinishing());
        ReflectionHelpers.callInstanceMethod(Activity.class, tabs, "dispatchActivityResult",
                ClassParameter.from(String.class, EnumTAB.TAB3.getTag()), ClassParameter.from(int.class, GameUI.RequestCode),
                ClassParameter.from(int.class, shadowOf(chooser).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(chooser).getResultIntent()),
                ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "result"));
        settle();
    }

    /** Four more entering games than the seed holds, so that the list has a second page. */
    private void addGames() {
        // Each clone of the first tournament gets ids 901 to 904 and distinct names; with them the
        // list loads 10 rows and reaches 11 after one pull-up.
        JSONArray games = server.store.list("game", "tournaments");
        for (int i = 1; i <= 4; i++) {
            JSONObject game = games.getJSONObject(0).clone();
            game.put("tournamentId", "90" + i);
            game.put("tournamentName", "加赛" + i);
            games.add(game);
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void gameListFiltersByLevelProjectAndKeywordLoadsMoreAndOpensAGame() {
        // Added before the tab opens so the first load already includes them.
        addGames();
        GameUI games = openGames();
        RecyclerView list = games.findViewById(R.id.rv_game_list);
        assertEquals(10, rows(list));
        pullUp(games.findViewById(R.id.refresh_game_list), list);
        assertEquals(11, rows(list));

        pick(games, R.id.ll_select_level, "2.0");
        assertEquals("2.0", text(games, R.id.tv_level));
        // Level 2.0 leaves three games, and adding the men's doubles project leaves one.
        assertEquals(3, rows(list));
        pick(games, R.id.ll_select_project, "男双");
        assertEquals("男双", text(games, R.id.tv_project));
        assertEquals(Arrays.asList("2026北京男双挑战赛"), shown(list, R.id.tv_game_name));

        games.findViewById(R.id.iv_right).performClick();
        // The search screen is started through TabUI, so its intent is taken from tabs.
        HomeSearchUI search = open(HomeSearchUI.class, next(tabs));
        EditText key = search.findViewById(R.id.et_home_search);
        key.setText("成都");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView found = search.findViewById(R.id.rv_game_list);
        assertEquals(1, rows(found));
        tapRow(found, R.id.tv_game_name, "2025成都网球公开赛（男单）");
        // Tapping the found game starts the detail screen with its tournament id, here 7.
        assertEquals("7", next(search).getStringExtra(GameDetailUI.TournamentId));
    }

    @Test
    public void aFailedLoadMoreOfTheGamesIsAskedForAgain() {
        addGames();
        GameUI games = openGames();
        RecyclerView list = games.findViewById(R.id.rv_game_list);
        // With the server stopped the pull-up's request fails; a restarted server is given the
        // four extra games again, and the retried pull-up must load the eleventh row.
        TestServer.stop();
        pullUp(games.findViewById(R.id.refresh_game_list), list);
        server = TestServer.start();
        addGames();
        pullUp(games.findViewById(R.id.refresh_game_list), list);
        assertEquals(11, rows(list));
    }

    @Test
    public void playerListFiltersByOrderCityProjectAndKeywordAndOpensAPlayer() {
        GameUI games = openGames();
        // Child 0 of the tab layout is its strip, and strip child 1 is the player tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) games.findViewById(R.id.tab_game)).getChildAt(0);
        strip.getChildAt(1).performClick();
        settle();
        RecyclerView list = null;
        // The player list lives in a fragment, found by type; if none is found list stays null and
        // the count below throws.
        for (Fragment page : games.getSupportFragmentManager().getFragments()) {
            if (page instanceof PlayerListFragment) {
                list = page.getView().findViewById(R.id.rv_game_list);
            }
        }
        assertEquals(7, rows(list));
        assertEquals("王强", shown(list, R.id.tv_player_name).get(0));
        assertEquals("280", shown(list, R.id.tv_jifen).get(0));
        // The level drop-down slot holds the player order here; choosing win rate puts a different
        // player first.
        pick(games, R.id.ll_select_level, "胜率");
        assertEquals("刘洋", shown(list, R.id.tv_player_name).get(0));
        assertEquals("83.3%", shown(list, R.id.tv_win_percent).get(0));

        LocationChooseUI chooser = chooseArea(games);
        // The hot cities sit in their own list inside the city list; picking one limits the
        // players to two.
        tapRow(chooser.findViewById(R.id.rv_city_list).findViewById(R.id.rv_hot_city), R.id.tv_hot_city, "上海");
        answer(chooser);
        assertEquals(Arrays.asList("王强", "何俊"), shown(list, R.id.tv_player_name));
        pick(games, R.id.ll_select_project, "男双");
        // The project filter on top of the city leaves no players.
        assertEquals(0, rows(list));

        games.findViewById(R.id.iv_right).performClick();
        HomeSearchUI search = open(HomeSearchUI.class, next(tabs));
        EditText key = search.findViewById(R.id.et_home_search);
        key.setText("刘");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView found = search.findViewById(R.id.rv_game_list);
        assertEquals(Arrays.asList("刘洋"), shown(found, R.id.tv_player_name));
        assertEquals("75%", shown(found, R.id.tv_win_percent).get(0));
        tapRow(found, R.id.tv_player_name, "刘洋");
        // Tapping the found player starts the player detail with user id 104.
        assertEquals("104", next(search).getStringExtra(PlayerDetailUI.USERID));
    }

    @Test
    public void cityChooserShowsTheFixHotCitiesAndASearchAndItsCityFiltersTheGames() {
        // Granting coarse location lets the chooser show a current city at its top.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        GameUI games = openGames();
        LocationChooseUI chooser = chooseArea(games);
        assertEquals("北京市", text(chooser, R.id.tv_location_city));
        RecyclerView cities = chooser.findViewById(R.id.rv_city_list);
        RecyclerView hot = cities.getChildAt(0).findViewById(R.id.rv_hot_city);
        // The hot-city grid lists "all areas" first, then six fixed cities in order.
        assertEquals(Arrays.asList("全部地区", "北京", "上海", "广州", "深圳", "杭州", "成都"), shown(hot, R.id.tv_hot_city));
        ((EditText) chooser.findViewById(R.id.et_city_search)).setText("州");
        chooser.findViewById(R.id.iv_search).performClick();
        settle();
        // Searching one character lists three matching cities in the city list.
        assertEquals(Arrays.asList("广州", "杭州", "苏州"), shown(cities, R.id.tv_city));
        tapRow(cities, R.id.tv_city, "广州");
        answer(chooser);
        RecyclerView list = games.findViewById(R.id.rv_game_list);
        assertEquals("广州", text(games, R.id.tv_area));
        assertEquals(Arrays.asList("2030广州混双积分赛"), shown(list, R.id.tv_game_name));

        chooser = chooseArea(games);
        // Choosing the located city instead sets the area back to it, and the game list shows
        // three games again.
        chooser.findViewById(R.id.ll_location).performClick();
        answer(chooser);
        assertEquals("北京市", text(games, R.id.tv_area));
        assertEquals(3, rows(list));
    }
}
