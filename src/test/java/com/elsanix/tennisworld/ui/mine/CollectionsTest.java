/*
 * A Robolectric test of the collections list. It seeds one collection of each of eight types into
 * the store, then checks each row's source label and that clicking the row starts the matching
 * detail screen with the target id among its extras. It then deletes rows in batch and by swipe,
 * and checks that they are gone from the screen and the store. collect and swipeDelete are static
 * and package-visible, and CentreListRulesTest reuses collect.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.ui.find.FindTeenagerDetailUI;
import com.elsanix.tennisworld.ui.find.FindVenueDetailUI;
import com.elsanix.tennisworld.ui.game.GameDetailUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreListSteps.answer;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.row;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections by type, each opening its screen; deleting them. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /** The user collects the target of that collection type, as a detail screen's collect button does. */
    static void collect(StubServer server, String type, String targetId, String date) {
        // Builds a record for user 1 with a fresh store id and appends it to the social
        // collections list. It only shows on screens opened after this call.
        JSONObject c = new JSONObject();
        c.put("collectId", server.store.newId());
        c.put("userId", "1");
        c.put("type", type);
        c.put("targetId", targetId);
        c.put("createDate", date);
        server.store.list("social", "collections").add(c);
    }

    /** The swipe menu's 删除 button of the row. */
    static View swipeDelete(View row) {
        // Searches the row's direct children for the SwipeMenuView and returns that view's first
        // child, the delete button; throws when the row has none.
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            if (((ViewGroup) row).getChildAt(i) instanceof SwipeMenuView) {
                return ((ViewGroup) ((ViewGroup) row).getChildAt(i)).getChildAt(0);
            }
        }
        throw new AssertionError("no swipe menu");
    }

    @Test
    public void collectionsByTypeOpenTheirScreensAndDeletesReachTheServer() {
        // Each entry gives the collection type, the target id and the source name the row shows.
        // The rows appear in this order, and screens matches them index by index.
        String[][] kinds = {{"1", "6", "商城"}, {"2", "1", "资讯"}, {"3", "1", "环球达人"}, {"5", "1", "赛事"},
                {"7", "1", "场馆"}, {"8", "2", "活动"}, {"9", "1", "青少年培训"}, {"12", "4", "业余赛事"}};
        Class<?>[] screens = {GoodsDetailsUI.class, InformationDetailsUI.class, FindDetailsUI.class,
                MatchDetailsUI.class, FindVenueDetailUI.class, ActivityDetailsUI.class, FindTeenagerDetailUI.class,
                GameDetailUI.class};
        for (String[] kind : kinds) {
            collect(server, kind[0], kind[1], "2024-05-01 10:00");
        }
        PersonalCenterUI centre = CentreListSteps.centre();
        MineCollectionUI collections = open(centre, centre.findViewById(R.id.tv_collect), MineCollectionUI.class).get();
        RecyclerView list = collections.findViewById(R.id.rv_mine_collection);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("比赛用网球（4粒装）", text(row(list, 0), R.id.tv_mine_collect_title));
        for (int i = 0; i < kinds.length; i++) {
            assertEquals("来自【" + kinds[i][2] + "】", text(row(list, i), R.id.tv_mine_collect_from));
            row(list, i).performClick();
            Intent intent = shadowOf(collections).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Bundle extras = intent.getExtras();
            String id = kinds[i][1];
            // Passes when any extra, turned into a string, equals the target id, whatever key the
            // screen puts it under.
            assertTrue(extras.keySet().stream().anyMatch(key -> id.equals(String.valueOf(extras.get(key)))));
        }

        // In edit mode, deleting with nothing selected must only toast no_delete.
        collections.findViewById(R.id.ll_right).performClick();
        collections.findViewById(R.id.tv_collect_delete).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_delete), ShadowToast.getTextOfLatestToast());
        // Clicking rows in edit mode selects them. Deleting 商城 and 资讯 after confirming leaves 6
        // rows, with 环球达人 first.
        row(list, 0).performClick();
        row(list, 1).performClick();
        collections.findViewById(R.id.tv_collect_delete).performClick();
        answer(true);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("来自【环球达人】", text(row(list, 0), R.id.tv_mine_collect_from));
        // The swipe menu's delete removes its row with no dialog. 5 rows remain on screen and in
        // the store, starting with 赛事.
        swipeDelete(row(list, 0)).performClick();
        TestServer.settle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(5, server.store.list("social", "collections").size());
        assertEquals("来自【赛事】", text(row(list, 0), R.id.tv_mine_collect_from));
    }
}
