/*
 * Checks the message centre. System and order messages are listed newest first, with a dot on
 * unread ones. Opening a system message shows its stored content and clears its dot once the list
 * is resumed. Deleting asks for confirmation: declining leaves the list unchanged, and accepting
 * removes the message from the list and from the stub server. The screen's controller is kept so
 * that the list can be resumed after the detail.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreListSteps.answer;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.comeBack;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.row;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The system and order messages, a message's detail, deleting a message. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void messagesNewestFirstADetailMarksItReadAndDeleteAsksFirst() {
        PersonalCenterUI centre = CentreListSteps.centre();
        // The controller, not only the activity, is kept because comeBack needs it to bring the
        // list back to the foreground.
        ActivityController<MessageUI> screen = open(centre, centre.findViewById(R.id.rl_message), MessageUI.class);
        MessageUI messages = screen.get();
        RecyclerView system = messages.findViewById(R.id.rv_system_inform);
        RecyclerView orders = messages.findViewById(R.id.rv_order_inform);
        assertEquals(4, system.getAdapter().getItemCount());
        assertEquals("系统维护通知", text(row(system, 0), R.id.tv_title));
        assertEquals("春季业余公开赛开始报名", text(row(system, 1), R.id.tv_title));
        // Row 0 is already read and has no dot, while row 1 is unread and shows one.
        assertEquals(View.GONE, row(system, 0).findViewById(R.id.iv_message_point).getVisibility());
        assertEquals(View.VISIBLE, row(system, 1).findViewById(R.id.iv_message_point).getVisibility());
        assertEquals(3, orders.getAdapter().getItemCount());
        assertEquals("订单已发货", text(row(orders, 0), R.id.tv_title));
        assertEquals(View.VISIBLE, row(orders, 0).findViewById(R.id.iv_message_point).getVisibility());

        MessageDetailsUI detail = open(messages, row(system, 1).findViewById(R.id.ll_system_item),
                MessageDetailsUI.class).get();
        // The second row on screen matches the stored message at index 2, so the store's order
        // differs from the newest-first order on screen.
        assertEquals(server.store.list("mine", "messages").getJSONObject(2).getString("content"),
                text(detail.findViewById(android.R.id.content), R.id.tv_content));
        // Returning to the list lets it reflect that opening the detail marked the message read.
        comeBack(screen);
        assertEquals(View.GONE, row(system, 1).findViewById(R.id.iv_message_point).getVisibility());

        row(system, 0).findViewById(R.id.bt_delete).performClick();
        // Declining the confirmation keeps all four messages.
        answer(false);
        assertEquals(4, system.getAdapter().getItemCount());
        row(system, 0).findViewById(R.id.bt_delete).performClick();
        // Accepting removes the top message, moves the next one up to row 0, and removes
        // messagesId 4 from the store.
        answer(true);
        assertEquals(3, system.getAdapter().getItemCount());
        assertEquals("春季业余公开赛开始报名", text(row(system, 0), R.id.tv_title));
        assertNull(Api.find(server.store.list("mine", "messages"), "messagesId", "4"));
    }
}
