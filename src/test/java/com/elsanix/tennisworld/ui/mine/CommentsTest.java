/*
 * Drives the personal centre's comment screen end to end under Robolectric against a stub server.
 * It reads the given and received tabs, replies to a received comment, deletes one of the user's
 * own comments and clears the received tab with select-all, and checks each result both in the
 * lists and in the server's store. Each test gets a fresh stub server from setUp. keyboardFor has
 * to be installed before the reply is typed so that showing the input method resizes the window as
 * it would on a device.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreListSteps.answer;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.list;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.page;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.pullDown;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.row;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.tab;
import static com.elsanix.tennisworld.ui.mine.CentreListSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My comments, given and received: delete, reply, select all. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * The running stub server, whose store the assertions read to confirm that each action reached
     * it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Settles outstanding server work after the test, as the test body does after each action
        // that reaches the server.
        TestServer.settle();
    }

    /**
     * The soft keyboard, which Robolectric lacks: when the app shows it, it covers the lower half
     * of the screen (the window's visible frame shrinks), and the app hiding it gives it back.
     */
    static void keyboardFor(MineCommentUI screen) {
        View root = screen.findViewById(android.R.id.content);
        // The full height is read once, before any keyboard change, so hiding the keyboard
        // restores it; reading it inside the handler would pick up the halved size. For example, a
        // 1920-pixel root goes to 960 while the keyboard shows and back to 1920 when it hides.
        int height = root.getRootView().getHeight();
        shadowOf((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setSoftInputVisibilityHandler(visible -> {
                    shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(visible ? height / 2 : height);
                    // The views are laid out again so the new display height takes effect at once
                    // instead of at some later layout pass.
                    root.requestLayout();
                });
    }

    @Test
    public void repliesAreStoredAndListedAndDeletesAndSelectAllReachTheServer() {
        PersonalCenterUI centre = CentreListSteps.centre();
        // Opens the comment screen from the centre's comment entry; get() yields the activity held
        // by the controller.
        MineCommentUI comments = open(centre, centre.findViewById(R.id.tv_comment), MineCommentUI.class).get();
        keyboardFor(comments);
        // Tab 0 holds the comments the user gave, and the seed data has two of them.
        RecyclerView given = list(tab(comments, R.id.tab_assess, R.id.vp_assess, 0), R.id.rv_mine_comment);
        assertEquals(2, given.getAdapter().getItemCount());
        RecyclerView received = list(tab(comments, R.id.tab_assess, R.id.vp_assess, 1), R.id.rv_mine_comment);
        // The received count is kept here to compare later with the number of hidden comments on
        // the server.
        int receivedCount = received.getAdapter().getItemCount();
        // The row is found by its text rather than by position, so the test does not depend on
        // list order.
        int cheer = CentreListSteps.indexOf(received, R.id.tv_comment, "加油，看好你！");

        // Tapping the comment starts a reply to it; settling lets the work that the tap starts
        // finish before anything is sent.
        row(received, cheer).findViewById(R.id.rl_assess).performClick();
        TestServer.settle();
        // Sending with the field still empty is refused with the reply_content string shown as a
        // toast.
        comments.findViewById(R.id.tv_comment_send).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reply_content), ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.et_comment_content)).setText("谢谢，一起加油！");
        comments.findViewById(R.id.tv_comment_send).performClick();
        TestServer.settle();
        View givenPage = tab(comments, R.id.tab_assess, R.id.vp_assess, 0);
        // The given tab only shows the reply after a pull-down refresh through the page's refresh
        // listener; the reply is then first and the count rises from 2 to 3.
        pullDown(givenPage.findViewById(R.id.refresh_mine_comment), (MyRefreshLayoutListener) page(comments, R.id.vp_assess, 0));
        assertEquals(3, given.getAdapter().getItemCount());
        assertEquals("谢谢，一起加油！", text(row(given, 0), R.id.tv_comment));

        int own = CentreListSteps.indexOf(given, R.id.tv_comment, "期待年终总决赛的表现，加油！");
        // The row's right view deletes the user's own comment; the server store then has no
        // comment with commentId 523.
        row(given, own).findViewById(R.id.right).performClick();
        TestServer.settle();
        assertEquals(2, given.getAdapter().getItemCount());
        assertNull(Api.find(server.store.list("social", "comments"), "commentId", "523"));

        tab(comments, R.id.tab_assess, R.id.vp_assess, 1);
        // With the received tab selected, the title action, select-all and delete are pressed in
        // turn and the confirmation is accepted. The list empties, and the server holds one hidden
        // comment per received row counted at the start.
        comments.findViewById(R.id.tv_right_two).performClick();
        page(comments, R.id.vp_assess, 1).getView().findViewById(R.id.ll_isChecked_all).performClick();
        page(comments, R.id.vp_assess, 1).getView().findViewById(R.id.tv_comment_delete).performClick();
        answer(true);
        assertEquals(0, received.getAdapter().getItemCount());
        assertEquals(receivedCount, server.store.list("mine", "hiddenComments").size());
    }
}
