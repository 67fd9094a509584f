/*
 * Robolectric tests of the game detail screen and the screens it opens: venue and navigation,
 * joined players and one player's record, the sponsor's page, collecting, and trend paging.
 * Screens are opened through GameListTest's static helpers (open, next, settle, shown, rows and
 * others). Each test seeds or reads the test server's store. setUp starts the server and clears
 * the location kept in Constants. Collection state is checked two ways: by the resource the icon
 * was made from and by counting collection records in the store. Paging is checked by pulling up
 * on the detail's refresh layout.
 */
package com.elsanix.tennisworld.ui.game;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.elsanix.tennisworld.wxapi.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.game.GameListTest.logIn;
import static com.elsanix.tennisworld.ui.game.GameListTest.next;
import static com.elsanix.tennisworld.ui.game.GameListTest.open;
import static com.elsanix.tennisworld.ui.game.GameListTest.rows;
import static com.elsanix.tennisworld.ui.game.GameListTest.settle;
import static com.elsanix.tennisworld.ui.game.GameListTest.shown;
import static com.elsanix.tennisworld.ui.game.GameListTest.tapRow;
import static com.elsanix.tennisworld.ui.game.GameListTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A game's detail, its venue, its players and its sponsor. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {
    private StubServer server;

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        server = TestServer.start();
        // LOCATION, LATITUDE and LONGITUDE are static fields, so a fix from an earlier test would
        // carry over. Clearing them makes the venue test begin with no location, which is why its
        // first navigate tap gives the locating toast.
        Constants.LOCATION = null;
        Constants.LATITUDE = null;
        Constants.LONGITUDE = null;
    }

    /** The detail as the game list opens it. */
    static GameDetailUI detail(String gameId) {
        return open(GameDetailUI.class, new Intent(RuntimeEnvironment.getApplication(), GameDetailUI.class)
                .putExtra(GameDetailUI.TournamentId, gameId));
    }

    private static int icon(GameDetailUI detail) {
        // Compares the resource id the collection icon's drawable was created from, not its
        // pixels.
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_detail_collection)).getDrawable()).getCreatedFromResId();
    }

    private int collections(String gameId) {
        int n = 0;
        for (Object o : server.store.list("social", "collections")) {
            JSONObject c = (JSONObject) o;
            // Counts store collections with type "12" and the given target id. The user is not
            // checked, so records of any user on that game count.
            n += "12".equals(c.getString("type")) && gameId.equals(c.getString("targetId")) ? 1 : 0;
        }
        return n;
    }

    private static void pullUp(GameDetailUI detail) {
        // Passes the detail's refresh layout and its scroll view to GameListTest.pullUp.
        GameListTest.pullUp(detail.findViewById(R.id.refresh_game_detail), detail.findViewById(R.id.scrollView_game_detail));
    }

    @Test
    public void detailShowsTheGameItsHotlineTheSponsorsViewAndCollectsThenUncollects() {
        // Logging in first makes the collect taps below act on the game instead of starting the
        // login screen, as they do for the guest in the last test.
        logIn();
        GameDetailUI detail = detail("1");
        assertEquals("2030北京春季业余网球公开赛（男单）", text(detail, R.id.tv_game_name));
        assertEquals("6报名", text(detail, R.id.tv_enroll_num));
        assertEquals("/16签位", text(detail, R.id.tv_sign_num));
        assertEquals("国家网球中心", text(detail, R.id.tv_game_address));
        assertEquals("男单", text(detail, R.id.tv_project_type));
        assertEquals("淘汰赛", text(detail, R.id.tv_game_system));
        assertEquals("￥100.0/人", text(detail, R.id.tv_entry_fee));
        assertEquals("立即报名", text(detail, R.id.tv_enroll_game));
        // The create-trends row is gone for game 1, but it shows for game 5 below.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_create_trends).getVisibility());
        assertEquals(1, rows(detail.findViewById(R.id.rv_game_trends)));

        // The phone icon first raises a dialog with the hotline, and the dial intent is read after
        // its confirm is clicked.
        detail.findViewById(R.id.iv_phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("010-65001234", ((TextView) call.findViewById(R.id.tv_libs_dialog_message)).getText().toString());
        call.findViewById(R.id.tv_libs_dialog_confirm).performClick();
        Intent dial = next(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals("tel:010-65001234", dial.getDataString());

        // Each tap's request must answer through settle before the icon and the store are read.
        // The second tap reverses the first, bringing the count back to 0.
        detail.findViewById(R.id.iv_detail_collection).performClick();
        settle();
        assertEquals(R.mipmap.collection_checked, icon(detail));
        assertEquals(1, collections("1"));
        detail.findViewById(R.id.iv_detail_collection).performClick();
        settle();
        assertEquals(R.mipmap.collect_white, icon(detail));
        assertEquals(0, collections("1"));

        // Game 5 differs: its trends row shows, and its enroll button says the game is in
        // progress.
        GameDetailUI own = detail("5");
        assertEquals(View.VISIBLE, own.findViewById(R.id.rl_create_trends).getVisibility());
        assertEquals("比赛进行中", text(own, R.id.tv_enroll_game));
    }

    @Test
    public void venueShowsTheAddressAndNavigatesFromTheFixOnceLocationIsAllowed() {
        GameDetailUI detail = detail("1");
        // No login here; the venue screen opens from ll_location.
        detail.findViewById(R.id.ll_location).performClick();
        ShowGameAddressUI venue = open(ShowGameAddressUI.class, next(detail));
        assertEquals("国家网球中心", text(venue, R.id.tv_stadium));
        assertEquals("北京市朝阳区林萃路2号", text(venue, R.id.tv_address_detail));
        // With the location cleared in setUp, this tap has no fix yet, so it toasts the locating
        // message and asks for coarse location.
        venue.findViewById(R.id.bt_navi).performClick();
        assertEquals(venue.getString(R.string.game_location_ing), ShadowToast.getTextOfLatestToast());

        String[] asked = shadowOf(venue).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);
        // Earlier started intents are cleared so that next below returns the navigation screen.
        shadowOf(venue).clearNextStartedActivities();
        // Permission is granted on the application's shadow and then reported to the screen with
        // the last request's code, as the system would do after the user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        venue.onRequestPermissionsResult(shadowOf(venue).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        // After settle the located city shows, and a second navigate tap now opens
        // NaviRoteAddressUI.
        assertEquals("北京市", text(venue, R.id.tv_my_location));
        venue.findViewById(R.id.bt_navi).performClick();
        NaviRoteAddressUI navi = open(NaviRoteAddressUI.class, next(venue));
        ViewGroup map = navi.findViewById(R.id.navi_view);
        // The navigation view's first child lists the start and end as latitude,longitude pairs.
        assertEquals("正在导航\n起点 39.908692,116.397477\n终点 40.0045,116.3925",
                ((TextView) map.getChildAt(0)).getText().toString());
    }

    @Test
    public void joinedPlayersShowByStateAndAPlayersRaceTypesShowTheirOwnRecord() {
        JSONArray entries = server.store.list("game", "entries");
        // Adds unpaid entries for users 101 and 103 to game 1; each id is "29" plus the user id
        // (for 101 that gives "29101").
        for (String player : new String[]{"101", "103"}) {
            entries.add(new JSONObject().fluentPut("entryId", "29" + player).fluentPut("tournamentId", "1")
                    .fluentPut("userId", player).fluentPut("mobile", "13900000" + player).fluentPut("state", "unpaid"));
        }
        GameDetailUI detail = detail("1");
        detail.findViewById(R.id.rl_view_registration).performClick();
        JoinedPlayerListUI players = open(JoinedPlayerListUI.class, next(detail));
        RecyclerView joined = players.findViewById(R.id.rv_player_list);
        // The first state tab lists six players in this order.
        assertEquals(Arrays.asList("王强", "陈晨", "周杰", "吴磊", "郑浩", "何俊"), shown(joined, R.id.tv_name));
        ViewGroup states = (ViewGroup) ((ViewGroup) players.findViewById(R.id.tab_player)).getChildAt(0);
        // Tab 1 of the state strip is clicked, and settle lets its page load.
        states.getChildAt(1).performClick();
        settle();
        RecyclerView waiting = null;
        // The page whose user-visible hint is set counts as shown; if several are, the last one
        // wins.
        for (Fragment page : players.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                waiting = page.getView().findViewById(R.id.rv_player_list);
            }
        }
        assertEquals(Arrays.asList("李娜", "赵敏"), shown(waiting, R.id.tv_name));

        // The row whose name text matches is tapped to open that player's page.
        tapRow(joined, R.id.tv_name, "王强");
        PlayerDetailUI player = open(PlayerDetailUI.class, next(players));
        assertEquals("王强.上海", text(player, R.id.tv_player_name));
        // The count and points belong to the first race-type tab. Switching to tab 1 and settling
        // gives that type's own figures.
        assertEquals("共4场", text(player, R.id.tv_total_game));
        assertEquals("280", points(player));
        ViewGroup types = (ViewGroup) ((ViewGroup) player.findViewById(R.id.tab_game_type)).getChildAt(0);
        types.getChildAt(1).performClick();
        settle();
        assertEquals("共1场", text(player, R.id.tv_total_game));
        assertEquals("0", points(player));
    }

    /** The points the shown race-type tab of the player's page gives. */
    private static String points(PlayerDetailUI player) {
        // Takes the first fragment with the user-visible hint, or null if there is none, so the
        // caller's assertion then fails.
        for (Fragment page : player.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return text(page.getView(), R.id.tv_jifen);
            }
        }
        return null;
    }

    @Test
    public void sponsorsPageShowsTheirDataAndGames() {
        GameDetailUI detail = detail("1");
        detail.findViewById(R.id.rl_ta_game).performClick();
        TAGameUI sponsor = open(TAGameUI.class, next(detail));
        // The sponsor's game count, total and intro come from the seeded store. The games list
        // follows with three games in order, game 1's name first.
        assertEquals("3", text(sponsor, R.id.tv_game_num));
        assertEquals("16", text(sponsor, R.id.tv_total_num));
        assertEquals("北京朝阳网球协会，常年举办周末积分赛和青少年训练营。", text(sponsor, R.id.tv_sponsor_intro));
        RecyclerView games = sponsor.findViewById(R.id.rv_game_list);
        assertEquals(Arrays.asList("2030北京春季业余网球公开赛（男单）", "2026深圳冬季网球联赛", "2025成都网球公开赛（男单）"),
                shown(games, R.id.tv_game_name));
    }

    @Test
    public void collectingFollowsTheLastSuccessAndTrendPagesFollowOneAnother() {
        // As a guest, the collect tap starts the login screen and the icon stays unchecked.
        GameDetailUI guest = detail("4");
        guest.findViewById(R.id.iv_detail_collection).performClick();
        settle();
        assertEquals(LoginUI.class.getName(), next(guest).getComponent().getClassName());
        assertEquals(R.mipmap.collect_white, icon(guest));

        JSONArray trends = server.store.list("game", "trends");
        // Ten trends for game 4 with ids "390" to "399" and createDate falling by 1 ms per index,
        // so each has its own time.
        for (int i = 0; i < 10; i++) {
            trends.add(new JSONObject().fluentPut("eventsId", "39" + i).fluentPut("tournamentId", "4")
                    .fluentPut("userId", "104").fluentPut("eventContent", "第" + i + "条").fluentPut("eventsImg", "")
                    .fluentPut("createDate", 1794000000000L - i));
        }
        logIn();
        // A stored collection by user 1 on game 4 makes the detail open with the checked icon.
        server.store.list("social", "collections").add(new JSONObject().fluentPut("collectId", "880")
                .fluentPut("userId", "1").fluentPut("type", "12").fluentPut("targetId", "4"));
        GameDetailUI detail = detail("4");
        assertEquals(R.mipmap.collection_checked, icon(detail));
        // An uncollect and then a collect end with the checked icon and exactly one record for
        // game 4.
        detail.findViewById(R.id.iv_detail_collection).performClick();
        settle();
        assertEquals(R.mipmap.collect_white, icon(detail));
        detail.findViewById(R.id.iv_detail_collection).performClick();
        settle();
        assertEquals(R.mipmap.collection_checked, icon(detail));
        assertEquals(1, collections("4"));

        RecyclerView list = detail.findViewById(R.id.rv_game_trends);
        // The first page shows 10 trends, and a pull-up brings the list to 13.
        assertEquals(10, rows(list));
        pullUp(detail);
        assertEquals(13, rows(list));
        // Toasts are reset so the no-more-data check reads the toast from this pull-up and not an
        // earlier one.
        ShadowToast.reset();
        pullUp(detail);
        assertEquals(detail.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(13, rows(list));
        // Refresh drops the list back to the first 10, and paging works again from there: the next
        // pull-up reaches 13 once more.
        detail.findViewById(R.id.iv_refresh_trends).performClick();
        settle();
        assertEquals(10, rows(list));
        pullUp(detail);
        assertEquals(13, rows(list));
    }
}
