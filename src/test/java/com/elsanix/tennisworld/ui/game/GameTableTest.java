/*
 * Checks how the draw screen shows and takes scores, against the stub server that each test starts
 * and logs seed user 1 into. Each check opens a game's detail and follows the Intent it starts to
 * reach the draw. Helpers then step down nested lists: the page's group list, a group's rows, and
 * each row's inner list of score cells. Some tests edit records in `server.store` before opening a
 * screen, so the screen loads the edited state; after that, the store is read back to see what was
 * saved.
 */
package com.elsanix.tennisworld.ui.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.mine.MinePublishGameUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.game.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Draws and scores, as the sponsor, seed user 1, sees them: game 5 a round robin he
 * runs, game 8 groups then knockout he runs, game 4 a finished knockout, game 1 still entering.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTableTest {
    private StubServer server;

    @Before
    public void setUp() {
        // The server must run before `logIn`, which talks to it, and the field lets tests read and
        // edit its store.
        server = TestServer.start();
        logIn();
    }

    @After
    public void tearDown() {
        // Lets the server answer whatever the test's last step left waiting.
        TestServer.settle();
    }

    /** The draw of the game, opened from its detail. */
    static GameTableUI table(String gameId) {
        // The draw is reached the way a user gets there: the detail's button starts it, and `next`
        // builds it from that Intent.
        GameDetailUI detail = detail(gameId);
        detail.findViewById(R.id.rl_view_table).performClick();
        return next(detail);
    }

    /** The group's rows (a header, then a row a player) on the round robin page. */
    static RecyclerView groupRows(GameTableUI table, int group) {
        // Row `group` of the page's list holds its own `rv_round_game_item` list, and both are
        // laid out first so their view holders exist.
        return list(rowView(list(table.getWindow().getDecorView(), R.id.rv_game_list), group), R.id.rv_round_game_item);
    }

    /** The row's score cell against the column's player. */
    static View cell(GameTableUI table, int group, int row, int column) {
        // Row 0 of a group is the header, so row r is player r-1 while column c is player c; for
        // example, row 1 column 3 and row 4 column 0 show the same match from each side.
        return rowView(list(rowView(groupRows(table, group), row), R.id.rv_round_group), column).findViewById(R.id.ll_score_item);
    }

    static String player(GameTableUI table, int group, int row) {
        View player = rowView(groupRows(table, group), row);
        // Name, wins and win rate are joined with spaces, so one assertion checks all three, as in
        // "刘洋 2 66.7%".
        return text(player, R.id.tv_player_name) + " " + text(player, R.id.tv_win_num) + " " + text(player, R.id.tv_win_percent);
    }

    /** Types the score into the score popup and confirms; the popup's toast, or null when it is taken. */
    static String score(String a, String b) {
        View pop = popup();
        type(pop, R.id.et_player_A, a);
        type(pop, R.id.et_player_B, b);
        // The toast is reset first so that null really means the confirm raised no toast.
        ShadowToast.reset();
        pop.findViewById(R.id.bt_confirm).performClick();
        // The answer is settled before reading, so any toast raised by the server's reply is seen.
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    static RecyclerView knockout(GameTableUI table) {
        return list(table.getWindow().getDecorView(), R.id.rv_table);
    }

    static String match(GameTableUI table, int row) {
        View match = rowView(knockout(table), row);
        // The winner shows only when its view is visible; otherwise it is an empty string, so the
        // result always ends in a space, as in "王强 轮空 ".
        String winner = match.findViewById(R.id.tv_winner_one).getVisibility() == View.VISIBLE ? text(match, R.id.tv_winner_one) : "";
        return text(match, R.id.tv_player_one) + " " + text(match, R.id.tv_player_two) + " " + winner;
    }

    static void round(GameTableUI table, int chip) {
        row(list(table.getWindow().getDecorView(), R.id.rv_wheel_num), chip);
    }

    @Test
    public void theDrawShowsARoundRobinGroupsThenKnockoutAKnockoutAndWaitsForTheEntry() {
        GameTableUI table = table("5");
        // Six items are the header plus five players.
        assertEquals(6, groupRows(table, 0).getAdapter().getItemCount());
        assertEquals("1组", text(rowView(groupRows(table, 0), 0), R.id.tv_group));
        assertEquals("刘洋 2 66.7%", player(table, 0, 1));
        // The same match is read from both sides: row 1 column 1 shows "6:4", and its mirror at
        // row 2 column 0 shows "4:6".
        assertEquals("6:4", text(cell(table, 0, 1, 1), R.id.tv_score));
        assertEquals("4:6", text(cell(table, 0, 2, 0), R.id.tv_score));

        table = table("8");
        assertEquals(2, list(table.getWindow().getDecorView(), R.id.rv_game_list).getAdapter().getItemCount());
        assertEquals("刘洋", player(table, 0, 1).split(" ")[0]);
        assertEquals("陈晨", text(rowView(groupRows(table, 0), 1), R.id.tv_player_name_two));
        ((ViewGroup) ((ViewGroup) table.findViewById(R.id.tab_game)).getChildAt(0)).getChildAt(1).performClick();
        settle();
        assertEquals("刘洋,陈晨 张伟,周杰 ", match(table, 0));

        table = table("4");
        assertEquals(4, knockout(table).getAdapter().getItemCount());
        assertEquals("王强 轮空 ", match(table, 0));
        assertEquals("周杰 何俊 周杰", match(table, 1));
        // Chip 2 shows a later round, where the four matches of chip 0 narrow to one.
        round(table, 2);
        assertEquals(1, knockout(table).getAdapter().getItemCount());
        assertEquals("王强 张伟 王强", match(table, 0));

        // The reset comes before the screen opens, so the toast read afterwards is the one game
        // 1's draw raises.
        ShadowToast.reset();
        table = table("1");
        assertEquals("报名截止后公布对阵", ShadowToast.getTextOfLatestToast());
        assertEquals(0, knockout(table).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, table.findViewById(R.id.iv_no_data).getVisibility());
    }

    @Test
    public void scoresAreCheckedStoredAndTheGroupRecomputed() {
        GameTableUI table = table("5");
        cell(table, 0, 1, 3).performClick();
        // An empty score and a tie are both refused with a toast, and only 7:5 goes through
        // without one.
        assertEquals("请录入比分", score("", ""));
        assertEquals("比分不能平分", score("6", "6"));
        assertEquals(null, score("7", "5"));
        assertEquals("刘洋 3 63.3%", player(table, 0, 1));
        assertEquals("7:5", text(cell(table, 0, 1, 3), R.id.tv_score));
        assertEquals("5:7", text(cell(table, 0, 4, 0), R.id.tv_score));
        // The score is saved on the server too, not only drawn.
        assertEquals("7", Api.find(server.store.list("game", "matches"), "matchId", "413").getString("scoreA"));

        // game 8's group scores are locked once its knockout has a score: a cleared one is asked for
        JSONObject last = Api.find(server.store.list("game", "matches"), "matchId", "423");
        // The store is edited before `table("8")` loads, so the reloaded knockout already has a
        // score.
        last.put("scoreA", "6");
        last.put("scoreB", "3");
        cell(table("8"), 0, 1, 1).performClick();
        // One side left empty is refused with the same toast as both empty.
        assertEquals("请录入比分", score("", "2"));
    }

    @Test
    public void aKnockoutWinnerMovesOn() {
        // game 1's knockout (6 players in 16 places) being played, run by user 1
        JSONObject game = Api.find(server.store.list("game", "tournaments"), "tournamentId", "1");
        // Game 1 is switched in the store to status 2, sponsored by user 1, before its draw is
        // opened.
        game.put("status", 2);
        game.put("sponsorId", "1");
        GameTableUI table = table("1");
        assertEquals(4, list(table.getWindow().getDecorView(), R.id.rv_wheel_num).getAdapter().getItemCount());
        round(table, 1);
        // Player one of row 1 in round chip 1 is remembered before any score is entered for that
        // match.
        String winner = text(rowView(knockout(table), 1), R.id.tv_player_one);
        round(table, 2);
        // Before the score, the next round's match still ends with the "待定" placeholder.
        assertTrue(match(table, 0).endsWith(" 待定 "));
        round(table, 1);
        rowView(knockout(table), 1).findViewById(R.id.rl_entry_score).performClick();
        // 6:2 favours player one, so the saved winner must be the name remembered above.
        assertEquals(null, score("6", "2"));
        assertEquals(winner, text(rowView(knockout(table), 1), R.id.tv_winner_one));
        round(table, 2);
        assertTrue(match(table, 0).endsWith(" " + winner + " "));
    }

    /** The sponsor's row of the game on his published games. */
    static View publishedRow(MinePublishGameUI publish, String name) {
        return rowNamed(list(publish.getWindow().getDecorView(), R.id.rv_publish_game), R.id.tv_game_name, name);
    }

    @Test
    public void scoresAreCommittedOnlyWhenEveryMatchHasOne() {
        MinePublishGameUI publish = Robolectric.buildActivity(MinePublishGameUI.class).setup().get();
        settle();
        // Submitting before every match has a score is refused with a toast.
        publishedRow(publish, "北京周末单循环友谊赛").findViewById(R.id.tv_cancel_game).performClick();
        ShadowToast.reset();
        confirm();
        assertEquals("还有比赛未录入比分", ShadowToast.getTextOfLatestToast());

        GameTableUI table = table("5");
        // Each pair is {row, column} of a group-0 match that still has no score.
        int[][] open = {{1, 3}, {1, 4}, {2, 4}, {3, 3}};
        for (int[] match : open) {
            cell(table, 0, match[0], match[1]).performClick();
            assertEquals(null, score("6", "1"));
        }
        assertEquals("1", text(rowView(groupRows(table, 0), 1), R.id.tv_player_rank));

        View row = publishedRow(publish, "北京周末单循环友谊赛");
        row.findViewById(R.id.tv_cancel_game).performClick();
        confirm();
        // Once submitted, the row's button area is hidden.
        assertEquals(View.GONE, publishedRow(publish, "北京周末单循环友谊赛").findViewById(R.id.rl_button).getVisibility());
        JSONObject game = Api.find(server.store.list("game", "tournaments"), "tournamentId", "5");
        assertEquals("3 1", game.get("status") + " " + game.get("isSubmit"));
        JSONObject champion = null;
        // Scans all player stats for game 5's stat with one championship; if several match, the
        // last one is kept.
        for (Object o : server.store.list("game", "playerStats")) {
            JSONObject stat = (JSONObject) o;
            if ("5".equals(stat.getString("tournamentId")) && stat.getIntValue("championNum") == 1) {
                champion = stat;
            }
        }
        assertEquals("104 95", champion.getString("userId") + " " + champion.get("integral"));
        // A fresh screen is built so the state comes from the server's new list rather than the
        // old one.
        publish = Robolectric.buildActivity(MinePublishGameUI.class).setup().get();
        settle();
        assertEquals("已结束", text(publishedRow(publish, "北京周末单循环友谊赛"), R.id.tv_game_state));
    }
}
