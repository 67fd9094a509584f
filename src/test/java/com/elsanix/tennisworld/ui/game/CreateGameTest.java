/*
 * Robolectric tests of creating a new game and modifying a published one, logged in before each
 * test as seed user 1, using static helpers imported from GameSteps. The first test checks the
 * form's empty-name and empty-stadium toasts, then fills and publishes the form. It reads the
 * stored tournament back from the test server's store and finds it in the game tab. The second
 * test makes user 1 the sponsor of game 2 and opens it from the published-games list. It edits the
 * name and fee, then checks both the list row and the store.
 */
package com.elsanix.tennisworld.ui.game;

import android.support.v7.widget.RecyclerView;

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
import org.robolectric.RuntimeEnvironment;

import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.game.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating and modifying a game, as seed user 1, a certified organiser. */
@RunWith(RobolectricTestRunner.class)
public class CreateGameTest {
    /**
     * Set in setUp so the tests can read and edit the running server's store.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // logIn follows start, so anything it asks of the server reaches the server just started.
        logIn();
    }

    @After
    public void tearDown() {
        // Lets outstanding requests answer before the test ends.
        TestServer.settle();
    }

    @Test
    public void aNewGameIsStoredAndListed() throws Exception {
        CreateNewGameUI form = newGameForm();

        // Committing the empty form shows a popup, and the toast produced by its confirm view must
        // be the missing-name message.
        form.findViewById(R.id.bt_commit).performClick();
        assertEquals(app().getString(R.string.game_name_null), toastOf(popup().findViewById(R.id.tv_confirm)));
        // The address map rejects an empty stadium even with a city typed. The map is finished
        // without confirming, and fill supplies the address afterwards.
        form.findViewById(R.id.rl_address).performClick();
        GameAddressMapUI map = next(form);
        type(map, R.id.et_city, "北京");
        type(map, R.id.et_stadium, "");
        assertEquals(app().getString(R.string.game_address_stadium_null), toastOf(map, R.id.bt_confirm));
        map.finish();
        fill(form);
        assertEquals("国家网球中心", text(form, R.id.tv_game_address));
        // The form shows fill's values: the venue name and a group sign count of 16.
        assertEquals("16", text(form, R.id.tv_signNum_group));

        // The test expects publish to return null here before it looks up the stored game by its
        // name.
        assertEquals(null, publish(form));
        JSONObject game = Api.find(server.store.list("game", "tournaments"), "tournamentName", "2027周末公开赛");
        // One joined string checks the stored city, stadium, address, type, system, team fields,
        // grade ids, fee and contact at once. The order of the concatenation must match the
        // expected text.
        assertEquals("北京 国家网球中心 朝阳区林萃路2号 2 2 4 4 2 5,6 80.0 张伟", game.getString("tournamentCity") + " "
                + game.getString("stadium") + " " + game.getString("tournamentAddress") + " " + game.get("tournamentType")
                + " " + game.get("tournamentSystem") + " " + game.get("teamNum") + " " + game.get("teamMember") + " "
                + game.get("teamNexter") + " " + game.get("gradeIds") + " " + game.get("entryFee") + " "
                + game.get("tournamentLinkman"));
        // The start lies about 365 days ahead: the millisecond difference divided by 86400000 (one
        // day) gives whole days, and the delta of 1 allows for truncation and the running clock.
        assertEquals(365, (game.getLongValue("startTime") - System.currentTimeMillis()) / 86400000L, 1);
        // Entry closes exactly one day (86400000 ms) before the start.
        assertEquals(86400000L, game.getLongValue("startTime") - game.getLongValue("entryTime"));
        // The banner field names an upload held by the server, and that upload must not be empty.
        assertTrue(server.store.uploads.get(game.getString("tournamentBanner")).length > 0);

        // The new game also appears in the game tab's list, found by its name and showing its
        // venue.
        assertEquals("国家网球中心", text(gameTabRow("2027周末公开赛"), R.id.tv_game_address));
    }

    @Test
    public void aPublishedGameIsModifiedInItsFilledForm() {
        // user 1 runs game 2, which is still taking entries (so its venue, times and project stay)
        Api.find(server.store.list("game", "tournaments"), "tournamentId", "2").put("sponsorId", "1");
        // The published-games screen is built directly, and settle lets its list request answer
        // before rows are read.
        MinePublishGameUI publish = Robolectric.buildActivity(MinePublishGameUI.class).setup().get();
        settle();
        RecyclerView rows = list(publish.getWindow().getDecorView(), R.id.rv_publish_game);
        assertEquals("2030上海女子双打邀请赛", text(rowView(rows, 0), R.id.tv_game_name));
        // Modify on row 0 opens the form, which shows game 2's stored values.
        rowView(rows, 0).findViewById(R.id.tv_modify).performClick();
        CreateNewGameUI form = next(publish);
        assertEquals("2030上海女子双打邀请赛", text(form, R.id.et_game_name));
        assertEquals("女双 单循环赛 6 全部级别 80.0", text(form, R.id.tv_project) + " " + text(form, R.id.tv_format) + " "
                + text(form, R.id.tv_signNum_single) + " " + text(form, R.id.tv_levels) + " " + text(form, R.id.et_entry_fee));
        form.findViewById(R.id.rl_address).performClick();
        // Tapping the address of a modified game starts no screen.
        assertNull(shadowOf(form).getNextStartedActivity());

        type(form, R.id.et_game_name, "2030上海女双邀请赛");
        type(form, R.id.et_entry_fee, "90");
        assertEquals(null, publish(form));
        // After answer(form, publish), row 0 of the same list shows the new name and the fee with
        // two decimals (90 becomes ￥90.00).
        answer(form, publish);
        assertEquals("2030上海女双邀请赛", text(rowView(rows, 0), R.id.tv_game_name));
        assertEquals("￥90.00", text(rowView(rows, 0), R.id.tv_game_price));
        // The store now holds 90.0 as entryFee, compared with zero tolerance.
        assertEquals(90.0, Api.find(server.store.list("game", "tournaments"), "tournamentId", "2").getDoubleValue("entryFee"), 0);
    }

    /**
     * Shortcut to the Robolectric application, used for the string resources in the toast
     * assertions.
     */
    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
