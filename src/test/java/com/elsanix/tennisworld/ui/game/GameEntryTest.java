/*
 * Checks, as the seed user and against the stub server, that each action on a game or an entry
 * changes both what its row shows and the record the server stores. Each test gets a new server
 * from TestServer.start, may edit seed records before logging in, works through the screens, then
 * reads the store back through record. The joined-games helpers share one list: joinedGames builds
 * it, act taps a button on the row found by game name, and state reads that row's state text
 * again. tearDown settles the server after each test.
 */
package com.elsanix.tennisworld.ui.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.mine.MineJoinedGameUI;
import com.elsanix.tennisworld.ui.mine.MinePublishGameUI;
import com.elsanix.tennisworld.ui.mine.PersonalCenterUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.game.GameSteps.*;
import static org.junit.Assert.assertEquals;

/**
 * Cancelling a game, quitting, refusing and confirming an entry, and rating a game, as seed
 * user 1: invited by 李娜 to the mixed doubles game 3, a player of the finished
 * game 4.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEntryTest {
    /**
     * Set by each test's setUp; record and the assertions read the store of this server.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /**
     * Finds one object of a "game" list of the store by key and id, e.g. the entry with entryId
     * 221; tests use it both to change seed data before logging in and to check the result after
     * acting.
     */
    private JSONObject record(String list, String key, String id) {
        return Api.find(server.store.list("game", list), key, id);
    }

    /** The personal centre's joined games, on the rank tab of the kind of game (0 singles, 2 mixed). */
    private static RecyclerView joinedGames(int kind) {
        // Builds the personal centre, taps its joined-games item and takes the screen that starts;
        // the click then taps tab number kind in the strip that is child 0 of the tab layout, so
        // kind 2 selects the mixed-doubles rank.
        PersonalCenterUI centre = Robolectric.buildActivity(PersonalCenterUI.class).setup().get();
        tap(centre, R.id.tv_game_joined);
        MineJoinedGameUI joined = next(centre);
        ((ViewGroup) ((ViewGroup) joined.findViewById(R.id.tab_game_type)).getChildAt(0)).getChildAt(kind).performClick();
        // Lets the chosen tab's list load before the list is taken from the window.
        settle();
        return list(joined.getWindow().getDecorView(), R.id.rv_publish_game);
    }

    /**
     * Looks the row up by its game name on every call, so a state read after an action sees the
     * row as it is now bound.
     */
    private static String state(RecyclerView games, String name) {
        return text(rowNamed(games, R.id.tv_game_name, name), R.id.tv_state_text);
    }

    /**
     * Clicks a button inside the named row; callers follow with confirm or read the popup it
     * opens.
     */
    private static void act(RecyclerView games, String name, int button) {
        rowNamed(games, R.id.tv_game_name, name).findViewById(button).performClick();
    }

    @Test
    public void theSponsorCancelsAGame() {
        // user 1 runs game 2, which is still taking entries
        record("tournaments", "tournamentId", "2").put("sponsorId", "1");
        // The sponsor is changed before logging in and before the published-games screen loads, so
        // the list it fetches already has game 2 among the user's games.
        logIn();
        MinePublishGameUI publish = Robolectric.buildActivity(MinePublishGameUI.class).setup().get();
        settle();
        RecyclerView games = list(publish.getWindow().getDecorView(), R.id.rv_publish_game);
        View row = rowNamed(games, R.id.tv_game_name, "2030上海女子双打邀请赛");
        assertEquals("报名中 取消比赛", text(row, R.id.tv_game_state) + " " + text(row, R.id.tv_cancel_game));
        row.findViewById(R.id.tv_cancel_game).performClick();
        // Answers the confirmation the cancel tap raises; without it the cancel is not sent.
        confirm();
        // The row is looked up again after the cancel rather than reusing the old view.
        row = rowNamed(games, R.id.tv_game_name, "2030上海女子双打邀请赛");
        assertEquals("已取消", text(row, R.id.tv_game_state));
        assertEquals(View.GONE, row.findViewById(R.id.rl_button).getVisibility());
        assertEquals(5, record("tournaments", "tournamentId", "2").getIntValue("status"));
    }

    @Test
    public void anInvitationIsConfirmedWithAValidIdThenThePlayerQuits() {
        // user 1 has not given his ID number yet
        server.store.userById("1").put("idCardNo", "");
        // The ID number was emptied before logging in, so confirming the invitation asks for the
        // real name and the ID number.
        logIn();
        RecyclerView games = joinedGames(2);
        assertEquals("待确认", state(games, "2030广州混双积分赛"));
        act(games, "2030广州混双积分赛", R.id.tv_state);
        View pop = popup();
        // Commit is refused twice in turn: first for the empty name, then for an ID number the app
        // rejects with its ID error string; only the third number is accepted.
        type(pop, R.id.et_player_name, "");
        assertEquals("真实姓名不能为空", toastOf(pop.findViewById(R.id.bt_commit)));
        type(pop, R.id.et_player_name, "张伟");
        type(pop, R.id.et_id_card, "110101199001011234");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.certification_idcard_error),
                toastOf(pop.findViewById(R.id.bt_commit)));
        type(pop, R.id.et_id_card, "11010519491231002X");
        pop.findViewById(R.id.bt_commit).performClick();
        confirm();
        assertEquals("已报名", state(games, "2030广州混双积分赛"));
        JSONObject entry = record("entries", "entryId", "221");
        assertEquals("true 11010519491231002X", entry.get("confirmed") + " " + server.store.userById("1").get("idCardNo"));

        // The same state button, now on a signed-up row, quits the entry after confirmation.
        act(games, "2030广州混双积分赛", R.id.tv_state);
        confirm();
        assertEquals("已退赛", state(games, "2030广州混双积分赛"));
        assertEquals("quit", entry.getString("state"));
    }

    @Test
    public void anInvitationIsRefused() {
        logIn();
        RecyclerView games = joinedGames(2);
        act(games, "2030广州混双积分赛", R.id.tv_refuse);
        confirm();
        assertEquals("已拒绝", state(games, "2030广州混双积分赛"));
        assertEquals("refused", record("entries", "entryId", "221").getString("state"));
    }

    @Test
    public void aRatingNeedsAStarIsStoredListedAndMovesTheAverage() {
        logIn();
        // Before rating, the game's row on the games tab shows five stars.
        assertEquals(5, list(gameTabRow("2026深圳冬季网球联赛"), R.id.rv_star).getAdapter().getItemCount());
        RecyclerView games = joinedGames(0);
        assertEquals("待评价", state(games, "2026深圳冬季网球联赛"));
        act(games, "2026深圳冬季网球联赛", R.id.tv_state);
        // A commit with no star picked is refused with a toast and the game stays waiting for a
        // rating.
        assertEquals("请选择评分", toastOf(popup().findViewById(R.id.bt_commit)));
        assertEquals("待评价", state(games, "2026深圳冬季网球联赛"));
        act(games, "2026深圳冬季网球联赛", R.id.tv_state);
        View pop = popup();
        // Picks the star at index 1, which the rating list later shows as two stars.
        row(list(pop, R.id.rv_star), 1);
        type(pop, R.id.et_assess, "场地不错，裁判认真");
        pop.findViewById(R.id.bt_commit).performClick();
        settle();
        assertEquals("已完成", state(games, "2026深圳冬季网球联赛"));

        GameDetailUI detail = detail("4");
        detail.findViewById(R.id.rl_game_assess).performClick();
        GameAssessListUI assess = next(detail);
        RecyclerView ratings = list(assess.getWindow().getDecorView(), R.id.rv_game_assess);
        // The game's ratings list now holds three ratings, with the user's own first.
        assertEquals(3, ratings.getAdapter().getItemCount());
        View mine = rowView(ratings, 0);
        assertEquals("网球达人 场地不错，裁判认真", text(mine, R.id.tv_assess_name) + " " + text(mine, R.id.tv_assess));
        assertEquals(2, list(mine, R.id.rv_star).getAdapter().getItemCount());
        // The new two-star rating moves the game's shown average from five stars to four.
        assertEquals(4, list(gameTabRow("2026深圳冬季网球联赛"), R.id.rv_star).getAdapter().getItemCount());
    }
}
