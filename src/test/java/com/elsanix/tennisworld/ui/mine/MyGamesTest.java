/*
 * Covers the joined-games and published-games screens against the stub server. The first test adds
 * a mixed-doubles invitation, reads rank, points and the win/loss table per game type, rates a
 * finished game, then confirms, quits and refuses entries. The second adds an unpaid copy of an
 * entry and follows its order detail to payment and to the game. The third makes the user sponsor
 * of a tournament, modifies it through the create-game form, cancels it, and sees another
 * tournament's cancellation refused. record, copyEntry and inviteToMixedDoubles change the
 * server's game store directly, and each test calls them before opening the screens.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.game.CreateNewGameUI;
import com.elsanix.tennisworld.ui.game.GameDetailUI;
import com.elsanix.tennisworld.ui.game.PaymentGameUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreListSteps.answer;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.list;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.next;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.row;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.tab;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The games I joined and the games I published. */
@RunWith(RobolectricTestRunner.class)
public class MyGamesTest {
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
     * Finds the entry in the named list of the server's game store whose key field holds the id.
     */
    private JSONObject record(String list, String key, String id) {
        return Api.find(server.store.list("game", list), key, id);
    }

    /** A second copy of an entry, as another sign-up would make it. */
    private JSONObject copyEntry(String entryId, String newId, long createTime) {
        // The clone gets the new id and time, and the source entry keeps its own.
        JSONObject entry = record("entries", "entryId", entryId).clone();
        entry.put("entryId", newId);
        entry.put("createTime", createTime);
        // The stored object itself is returned, so later puts by the caller change the record that
        // the server serves.
        server.store.list("game", "entries").add(entry);
        return entry;
    }

    /** A pair entry of the mixed-doubles game in which the user is the teammate still to confirm. */
    static void inviteToMixedDoubles(StubServer server, String entryId, String partner) {
        // Entry 221 is the template. The copy takes the partner's user id, and its createTime is
        // one more than the template's, so it sorts just ahead of 221 in a newest-first list; that
        // is why row 0 is the invitation and row 1 is 221 in the first test.
        JSONObject entry = Api.find(server.store.list("game", "entries"), "entryId", "221").clone();
        entry.put("entryId", entryId);
        entry.put("userId", partner);
        entry.put("createTime", entry.getLongValue("createTime") + 1);
        server.store.list("game", "entries").add(entry);
    }

    @Test
    public void joinedGamesByRankTypeWithRateConfirmQuitAndRefuse() {
        inviteToMixedDoubles(server, "2901", "103");
        PersonalCenterUI centre = CentreListSteps.centre();
        MineJoinedGameUI games = open(centre, centre.findViewById(R.id.tv_game_joined), MineJoinedGameUI.class).get();
        // Tab 0 of the game-type tabs is singles, showing points, rank and a table whose first row
        // holds the totals.
        View singles = tab(games, R.id.tab_game_type, R.id.vp_game_type, 0);
        assertEquals("120.0", text(singles, R.id.tv_jifen));
        assertEquals("4", text(singles, R.id.tv_rank));
        RecyclerView table = singles.findViewById(R.id.rv_mine_grade);
        assertEquals(3, table.getAdapter().getItemCount());
        assertEquals("总数", text(row(table, 0), R.id.tv_year));
        assertEquals("7胜/4负", text(row(table, 0), R.id.tv_grade));

        // The game list below the type tabs follows the selected type: one game for singles here,
        // two after switching to mixed doubles.
        RecyclerView all = list(tab(games, R.id.tab_game, R.id.vp_game, 0), R.id.rv_publish_game);
        assertEquals(1, all.getAdapter().getItemCount());
        assertEquals("待评价", text(row(all, 0), R.id.tv_state_text));
        row(all, 0).findViewById(R.id.tv_state).performClick();
        // The state button opens a rating popup, taken as the application's latest popup window.
        View rating = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Settling lets the star list fill before a star is picked.
        TestServer.settle();
        // Star rows count from zero, so row 3 gives the stored mark "4".
        row(rating.findViewById(R.id.rv_star), 3).performClick();
        ((EditText) rating.findViewById(R.id.et_assess)).setText("组织得很好");
        rating.findViewById(R.id.bt_commit).performClick();
        TestServer.settle();
        assertEquals("已完成", text(row(all, 0), R.id.tv_state_text));
        // The assessment just made is the last one appended to the store.
        JSONObject assessment = server.store.list("game", "assessments").getJSONObject(
                server.store.list("game", "assessments").size() - 1);
        assertEquals("4", assessment.getString("mark"));
        assertEquals("组织得很好", assessment.getString("content"));

        View mixed = tab(games, R.id.tab_game_type, R.id.vp_game_type, 2);
        assertEquals("2", text(mixed, R.id.tv_rank));
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("待确认", text(row(all, 0), R.id.tv_state_text));
        // The same state button first confirms the invitation and then quits it, each step after
        // an accepted confirmation.
        row(all, 0).findViewById(R.id.tv_state).performClick();
        answer(true);
        assertEquals("已报名", text(row(all, 0), R.id.tv_state_text));
        row(all, 0).findViewById(R.id.tv_state).performClick();
        answer(true);
        assertEquals("已退赛", text(row(all, 0), R.id.tv_state_text));
        assertEquals("quit", record("entries", "entryId", "2901").getString("state"));
        // Refusing acts on entry 221 in row 1, and its stored state becomes refused.
        row(all, 1).findViewById(R.id.tv_refuse).performClick();
        answer(true);
        assertEquals("已拒绝", text(row(all, 1), R.id.tv_state_text));
        assertEquals("refused", record("entries", "entryId", "221").getString("state"));
    }

    @Test
    public void gameOrderDetailPaysFromItsScreen() {
        // The copy of 231 gets a createTime large enough to put it first in the list, and is
        // turned into an unpaid order 499 of tournament 1.
        JSONObject unpaid = copyEntry("231", "2902", 1900000000000L);
        unpaid.put("tournamentId", "1");
        unpaid.put("state", "unpaid");
        unpaid.put("orderId", "499");
        unpaid.put("traceNo", "20301201100000499");
        PersonalCenterUI centre = CentreListSteps.centre();
        MineJoinedGameUI games = open(centre, centre.findViewById(R.id.tv_game_joined), MineJoinedGameUI.class).get();
        RecyclerView all = list(tab(games, R.id.tab_game, R.id.vp_game, 0), R.id.rv_publish_game);
        assertEquals("未付款", text(row(all, 0), R.id.tv_state_text));
        // Tapping the row opens the order detail for that entry.
        GameOrderDetailUI detail = open(games, row(all, 0), GameOrderDetailUI.class).get();
        assertEquals("未付款", text(detail.getWindow().getDecorView(), R.id.tv_state_tip));
        RecyclerView order = detail.findViewById(R.id.rv_order_detail);
        // The detail's state button starts payment with the entry's order id.
        row(order, 0).findViewById(R.id.tv_state).performClick();
        Intent pay = next(detail, PaymentGameUI.class).getIntent();
        assertEquals("499", pay.getStringExtra("orderId"));
        // Tapping the order row itself opens the game detail of its tournament.
        row(order, 0).performClick();
        assertEquals("1", next(detail, GameDetailUI.class).getIntent().getStringExtra("TournamentId"));
    }

    @Test
    public void publishedGamesWithStatsOpenModifyCancelAndScoresRefusedWhileAMatchLacksOne() {
        // With sponsorId "1", tournament 1 is listed among the published games, and the count
        // below is three.
        record("tournaments", "tournamentId", "1").put("sponsorId", "1");
        PersonalCenterUI centre = CentreListSteps.centre();
        MinePublishGameUI published = open(centre, centre.findViewById(R.id.rl_game_publish), MinePublishGameUI.class).get();
        assertEquals("3", text(published.getWindow().getDecorView(), R.id.tv_game_num));
        RecyclerView all = list(tab(published, R.id.tab_game_state, R.id.vp_publish_game, 0), R.id.rv_publish_game);
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals("2030北京春季业余网球公开赛（男单）", text(row(all, 0), R.id.tv_game_name));
        row(all, 0).performClick();
        assertEquals("1", next(published, GameDetailUI.class).getIntent().getStringExtra("TournamentId"));

        row(all, 0).findViewById(R.id.tv_modify).performClick();
        // Modify starts the create-game form for a result, marked by its source extra as a
        // modification.
        Intent modify = shadowOf(published).getNextStartedActivityForResult().intent;
        assertEquals("source_modify", modify.getStringExtra("source"));
        CreateNewGameUI form = next(published, CreateNewGameUI.class).get();
        ((EditText) form.findViewById(R.id.et_game_name)).setText("2030北京春季公开赛（男单）");
        form.findViewById(R.id.bt_commit).performClick();
        // Committing the form raises a confirmation popup, and its confirm button sends the
        // change.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_confirm).performClick();
        TestServer.settle();
        assertTrue(form.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself, so the form's
        // result code and intent are passed to the published screen, which then shows the new
        // name.
        shadowOf(published).receiveResult(modify, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("2030北京春季公开赛（男单）", text(row(all, 0), R.id.tv_game_name));
        assertEquals("2030北京春季公开赛（男单）", record("tournaments", "tournamentId", "1").getString("tournamentName"));

        row(all, 0).findViewById(R.id.tv_cancel_game).performClick();
        answer(true);
        // Cancelling with confirmation sets the stored status of tournament 1 to 5.
        assertEquals(5, record("tournaments", "tournamentId", "1").getIntValue("status"));

        // The tournament in row 1 (id 8) is refused with a toast, and its isSubmit stays 0.
        row(all, 1).findViewById(R.id.tv_cancel_game).performClick();
        answer(true);
        assertEquals("还有比赛未录入比分", ShadowToast.getTextOfLatestToast());
        assertEquals(0, record("tournaments", "tournamentId", "8").getIntValue("isSubmit"));
    }
}
