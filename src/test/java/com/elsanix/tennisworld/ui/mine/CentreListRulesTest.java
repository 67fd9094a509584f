/*
 * Robolectric tests of the personal centre's lists. Each test starts the stub server, seeds or
 * edits its store, and logs in through CentreListSteps.centre. It then drives screens by clicks,
 * pulls and tab taps, and asserts on adapter counts, row texts, toasts and what reached the store.
 * Store edits come before the centre opens, because the screens load their data as they start. The
 * CentreListSteps helpers settle the server after each action, so every assertion reads state that
 * the answers have already applied.
 */
package com.elsanix.tennisworld.ui.mine;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import cn.iwgang.countdownview.CountdownView;
import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreListSteps.answer;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.comeBack;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.list;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.next;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.pullDown;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.pullUp;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.row;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.tab;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the personal centre's lists rest on: what was loaded stays once after a detail, order
 * rows count their own time, a failed order load ends its spinner, a typed evaluation stays with
 * its goods, select all from its label, a game order's detail follows its actions, a rank tab shown
 * again shows its own games.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreListRulesTest {
    /**
     * The server TestServer.start returned for the current test; tests seed its store before
     * opening screens and read it afterwards to see what a screen sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Settles whatever a test left pending before the next test starts its own server.
        TestServer.settle();
    }

    /**
     * Finds an order in the store's orders list by its orderId, so a test can change the record
     * the order screens will load.
     */
    private JSONObject order(String id) {
        return Api.find(server.store.list("orders", "orders"), "orderId", id);
    }

    /**
     * Collects the text of that view in every row, scrolling each row into place through row.
     * Duplicate texts collapse in the set, so a size equal to the item count shows that no row
     * repeats.
     */
    private static Set<String> titles(RecyclerView list, int id) {
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list, i), id));
        }
        return titles;
    }

    @Test
    public void loadedMessagesAndCollectionsStayOnceAfterADetail() {
        // Adds three messages cloned from the first seeded one, each with its own id, title and
        // date, so the system list needs a second page: 5 rows at first and 7 after the pull-up.
        for (int i = 0; i < 3; i++) {
            // The clone keeps the seeded message unchanged while the copy gets new fields.
            JSONObject message = server.store.list("mine", "messages").getJSONObject(0).clone();
            message.put("messagesId", "9" + i);
            message.put("title", "赛事通知" + i);
            message.put("date", "2019-01-0" + (i + 1) + " 08:00");
            server.store.list("mine", "messages").add(message);
        }
        // Fourteen type-2 collections with targets 1 to 14 and times 10:11 to 10:24 (i=1 gives
        // 10+1); the list shows 10 at first and the pull-up brings the other 4.
        for (int i = 1; i <= 14; i++) {
            CollectionsTest.collect(server, "2", String.valueOf(i), "2024-05-01 10:" + (10 + i));
        }
        PersonalCenterUI centre = CentreListSteps.centre();
        ActivityController<MessageUI> messages = open(centre, centre.findViewById(R.id.rl_message), MessageUI.class);
        RecyclerView system = messages.get().findViewById(R.id.rv_system_inform);
        assertEquals(5, system.getAdapter().getItemCount());
        pullUp(messages.get().findViewById(R.id.mrl_system_inform), system);
        assertEquals(7, system.getAdapter().getItemCount());
        // Opening row 6's detail and coming back replays pause to resume. The count must stay 7
        // and all 7 titles must be distinct, so a reload on return may not append a second copy of
        // the loaded pages.
        open(messages.get(), row(system, 6).findViewById(R.id.ll_system_item), MessageDetailsUI.class);
        comeBack(messages);
        assertEquals(7, system.getAdapter().getItemCount());
        assertEquals(7, titles(system, R.id.tv_title).size());

        ActivityController<MineCollectionUI> collections = open(centre, centre.findViewById(R.id.tv_collect),
                MineCollectionUI.class);
        RecyclerView collected = collections.get().findViewById(R.id.rv_mine_collection);
        assertEquals(10, collected.getAdapter().getItemCount());
        pullUp(collections.get().findViewById(R.id.refresh_mine_collection), collected);
        assertEquals(14, collected.getAdapter().getItemCount());
        // The row's click starts a detail screen; taking that intent off the queue keeps it from
        // being read by a later step.
        row(collected, 13).performClick();
        shadowOf(collections.get()).getNextStartedActivity();
        comeBack(collections);
        assertEquals(14, collected.getAdapter().getItemCount());
        assertEquals(14, titles(collected, R.id.tv_mine_collect_title).size());
    }

    @Test
    public void unpaidOrderRowsCountTheirOwnTimeAfterScrolling() {
        // A creation time five minutes ago in the store's createDate format; the checks below
        // expect every unpaid row to have more than 50 and at most 55 minutes left.
        String fiveMinutesAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 5 * 60 * 1000));
        // Every order becomes status 1 with that time, so each row runs a countdown.
        for (Object o : server.store.list("orders", "orders")) {
            ((JSONObject) o).put("status", "1");
            ((JSONObject) o).put("createDate", fiveMinutesAgo);
        }
        // Order 407 gets an old creation time, so its countdown must read 0 while the rows around
        // it keep running.
        order("407").put("createDate", "2024-03-08 14:20:05");
        PersonalCenterUI centre = CentreListSteps.centre();
        MyOrderUI screen = open(centre, centre.findViewById(R.id.rl_order), MyOrderUI.class).get();
        RecyclerView all = list(tab(screen, R.id.tab_order, R.id.vp_content, 0), R.id.rv_all_order);
        // Scrolling down and back makes the list rebind rows onto recycled views. That is where
        // one order's countdown could end up showing on another row.
        all.scrollToPosition(6);
        TestServer.settle();
        all.scrollToPosition(0);
        TestServer.settle();
        // At least two visible rows are needed so that distinct countdowns are compared.
        assertTrue(all.getChildCount() > 1);
        long[] before = new long[all.getChildCount()];
        for (int i = 0; i < before.length; i++) {
            before[i] = ((CountdownView) all.getChildAt(i).findViewById(R.id.tv_excess_time)).getRemainTime();
            boolean expired = text(all.getChildAt(i), R.id.tv_order_number).endsWith("407");
            // The row ending in 407 must read exactly 0. Any other row must read between 50 and 55
            // minutes, e.g. 55 minutes less the seconds since the timestamp was made.
            assertTrue(expired ? before[i] == 0 : before[i] > 50 * 60 * 1000 && before[i] <= 55 * 60 * 1000);
        }
        // After three more seconds on the main looper, each running countdown must have dropped
        // and the expired one must stay at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < before.length; i++) {
            long now = ((CountdownView) all.getChildAt(i).findViewById(R.id.tv_excess_time)).getRemainTime();
            assertTrue(before[i] == 0 ? now == 0 : now < before[i]);
        }
    }

    @Test
    public void aFailedOrderRefreshStopsItsSpinner() {
        PersonalCenterUI centre = CentreListSteps.centre();
        MyOrderUI screen = open(centre, centre.findViewById(R.id.rl_order), MyOrderUI.class).get();
        View page = tab(screen, R.id.tab_order, R.id.vp_content, 1);
        MyRefreshLayout refresh = page.findViewById(R.id.mrl_all_order);
        // With the server's tokens cleared, the user's token is no longer known, so the refresh
        // fails and the toast must be the store's tokenOut text.
        server.store.tokens.clear();
        ShadowToast.reset();
        // The page fragment at index 1 is the refresh listener. pullDown turns the spinner on and
        // calls its onRefresh directly.
        pullDown(refresh, (MyRefreshLayoutListener) CentreListSteps.page(screen, R.id.vp_content, 1));
        assertEquals(server.store.config("tokenOut"), ShadowToast.getTextOfLatestToast());
        // The failed load must still turn the spinner off.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void typedEvaluationStaysWithItsGoodsAfterScrolling() {
        // Five clones of order 401's first item go into order 404, so its evaluation lists 6 goods
        // and the rows below the first are bound only as row scrolls to them.
        for (int i = 0; i < 5; i++) {
            JSONObject item = order("401").getJSONArray("items").getJSONObject(0).clone();
            order("404").getJSONArray("items").add(item);
        }
        PersonalCenterUI centre = CentreListSteps.centre();
        MyOrderUI screen = open(centre, centre.findViewById(R.id.rl_order), MyOrderUI.class).get();
        // Tab 4 lists orders awaiting evaluation; row 0's status button starts the evaluation
        // screen, and the 6-goods count shows that row is order 404.
        RecyclerView toEvaluate = list(tab(screen, R.id.tab_order, R.id.vp_content, 4), R.id.rv_all_order);
        row(toEvaluate, 0).findViewById(R.id.tv_submit_status).performClick();
        OrderEvaluationUI evaluation = next(screen, OrderEvaluationUI.class).get();
        RecyclerView goods = evaluation.findViewById(R.id.rv_order_evaluate);
        assertEquals(6, goods.getAdapter().getItemCount());
        ((EditText) row(goods, 0).findViewById(R.id.et_goods_evaluation)).setText("球很耐打");
        // Reading rows 1 to 5 scrolls through the list. Each must still be empty, and row 0 must
        // keep its text after scrolling back, so typed text stays with its goods and not with a
        // recycled view.
        for (int i = 1; i < 6; i++) {
            assertEquals("", text(row(goods, i), R.id.et_goods_evaluation));
        }
        assertEquals("球很耐打", text(row(goods, 0), R.id.et_goods_evaluation));
        // Submitting must close the screen and store one comment for product 6 carrying the text
        // typed in row 0.
        evaluation.findViewById(R.id.tv_evaluate).performClick();
        TestServer.settle();
        assertTrue(evaluation.isFinishing());
        JSONObject comment = server.store.list("shop", "goodsComments").getJSONObject(0);
        assertEquals("6", comment.getString("productId"));
        assertEquals("球很耐打", comment.getString("content"));
    }

    @Test
    public void theSelectAllLabelChecksEveryCommentInBothTabs() {
        PersonalCenterUI centre = CentreListSteps.centre();
        MineCommentUI comments = open(centre, centre.findViewById(R.id.tv_comment), MineCommentUI.class).get();
        // The title bar's edit button has a different id for each tab: tv_right_one for tab 0 and
        // tv_right_two for tab 1.
        int[] edit = {R.id.tv_right_one, R.id.tv_right_two};
        for (int i = 0; i < 2; i++) {
            View page = tab(comments, R.id.tab_assess, R.id.vp_assess, i);
            RecyclerView list = list(page, R.id.rv_mine_comment);
            assertTrue(list.getAdapter().getItemCount() > 0);
            comments.findViewById(edit[i]).performClick();
            // The toast reset means only select-all and delete can leave a toast. With every
            // comment selected, delete must show no toast and ask through the confirm dialog
            // instead.
            ShadowToast.reset();
            page.findViewById(R.id.tv_isChecked_all).performClick();
            page.findViewById(R.id.tv_comment_delete).performClick();
            assertNull(ShadowToast.getTextOfLatestToast());
            answer(true);
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void aGameOrderDetailsHeaderFollowsConfirmQuitAndRefuse() {
        // Seeds a mixed-doubles invitation through MyGamesTest's helper; its order detail starts
        // at 等待您确认参赛.
        MyGamesTest.inviteToMixedDoubles(server, "2901", "103");
        PersonalCenterUI centre = CentreListSteps.centre();
        MineJoinedGameUI games = open(centre, centre.findViewById(R.id.tv_game_joined), MineJoinedGameUI.class).get();
        // Game type tab 2 is chosen before the list tab, so the list holds the mixed-doubles
        // games.
        tab(games, R.id.tab_game_type, R.id.vp_game_type, 2);
        RecyclerView all = list(tab(games, R.id.tab_game, R.id.vp_game, 0), R.id.rv_publish_game);
        GameOrderDetailUI detail = open(games, row(all, 0), GameOrderDetailUI.class).get();
        // The header texts sit outside the order list, so they are read from the whole window.
        View header = detail.getWindow().getDecorView();
        RecyclerView order = detail.findViewById(R.id.rv_order_detail);
        assertEquals("等待您确认参赛", text(header, R.id.tv_state_tip));
        // The same tv_state button first confirms entry and then, once the state is 已报名, quits.
        // Each press goes through the confirm dialog, and the header must follow each change.
        row(order, 0).findViewById(R.id.tv_state).performClick();
        answer(true);
        assertEquals("已报名", text(row(order, 0), R.id.tv_state_text));
        assertEquals("报名成功", text(header, R.id.tv_state_tip));
        assertTrue(text(header, R.id.tv_detail_tip).startsWith("距比赛开始还剩："));
        row(order, 0).findViewById(R.id.tv_state).performClick();
        answer(true);
        assertEquals("已退赛", text(header, R.id.tv_state_tip));
        assertEquals("您的队伍已退赛，报名费已原路退回", text(header, R.id.tv_detail_tip));

        // Row 1 is another game order; refusing it through tv_refuse and the dialog must turn its
        // header to 已拒绝.
        GameOrderDetailUI other = open(games, row(all, 1), GameOrderDetailUI.class).get();
        row(other.findViewById(R.id.rv_order_detail), 0).findViewById(R.id.tv_refuse).performClick();
        answer(true);
        assertEquals("已拒绝", text(other.getWindow().getDecorView(), R.id.tv_state_tip));
    }

    @Test
    public void aRankTabShownAgainShowsItsOwnGames() {
        PersonalCenterUI centre = CentreListSteps.centre();
        MineJoinedGameUI games = open(centre, centre.findViewById(R.id.tv_game_joined), MineJoinedGameUI.class).get();
        RecyclerView all = list(tab(games, R.id.tab_game, R.id.vp_game, 0), R.id.rv_publish_game);
        // Titles shown under the first type tab, kept to compare after switching away and back.
        Set<String> singles = titles(all, R.id.tv_game_name);
        // Tabs 1 and 2 refill the same list with other games; under tab 2 it must include the
        // mixed-doubles game.
        tab(games, R.id.tab_game_type, R.id.vp_game_type, 1);
        tab(games, R.id.tab_game_type, R.id.vp_game_type, 2);
        assertTrue(titles(all, R.id.tv_game_name).contains("2030广州混双积分赛"));
        // Back on tab 0, the list must show exactly the first titles again and not those of the
        // tab shown last, and the header's tv_jifen and tv_rank must read 120.0 and 4.
        View header = tab(games, R.id.tab_game_type, R.id.vp_game_type, 0);
        assertEquals(singles, titles(all, R.id.tv_game_name));
        assertEquals("120.0 4", text(header, R.id.tv_jifen) + " " + text(header, R.id.tv_rank));
    }
}
