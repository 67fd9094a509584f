package com.elsanix.tennisworld.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the personal centre's lists (messages, orders, collections, comments, games)
 * share: a logged-in user, the centre as the home tab opens it, the next screen a click starts, the
 * confirm dialog, list rows.
 */
final class CentreListSteps {
    private CentreListSteps() {
    }

    /** Logs the seeded user in through the log-in screen and opens the personal centre. */
    static PersonalCenterUI centre() {
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(login::isFinishing);
        PersonalCenterUI centre = Robolectric.buildActivity(PersonalCenterUI.class).setup().get();
        TestServer.settle();
        return centre;
    }

    /** Clicks the view and starts the screen its click asks for, which must be of that class. */
    static <T extends Activity> ActivityController<T> open(Activity from, View view, Class<T> type) {
        view.performClick();
        TestServer.settle();
        return next(from, type);
    }

    /** Starts the screen the activity asked for last, which must be of that class, as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        TestServer.settle();
        return screen;
    }

    /** Leaves the screen for another and comes back to it. */
    static void comeBack(ActivityController<?> screen) {
        screen.pause().stop().restart().start().resume();
        TestServer.settle();
    }

    /** Presses 确定 or 取消 in the confirm dialog showing now. */
    static void answer(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(confirm ? R.id.tv_libs_dialog_confirm : R.id.tv_libs_dialog_cancel).performClick();
        TestServer.settle();
    }

    /** The view of the list's row at that position, laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestServer.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the strip's tab at that index and gives the view of the page it shows. */
    static View tab(Activity screen, int strip, int pager, int index) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(strip)).getChildAt(0)).getChildAt(index).performClick();
        TestServer.settle();
        return page(screen, pager, index).getView();
    }

    static Fragment page(Activity screen, int pager, int index) {
        return ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(pager)).getAdapter()).getItem(index);
    }

    static RecyclerView list(View page, int id) {
        return page.findViewById(id);
    }

    /** Scrolls the list to its end and pulls up there, which asks for the next page. */
    static void pullUp(MyRefreshLayout refresh, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.settle();
        long now = SystemClock.uptimeMillis();
        int x = refresh.getWidth() / 2, y = refresh.getHeight() / 2;
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
        TestServer.settle();
    }

    /**
     * Pulls the list down from its top, which asks the page for a refresh: the layout's spinner
     * shows and, as its animation ends (which needs drawing, so it is called here), the page's
     * onRefresh runs.
     */
    static void pullDown(MyRefreshLayout refresh, MyRefreshLayoutListener page) {
        refresh.setRefreshing(true);
        page.onRefresh(refresh);
        TestServer.settle();
    }

    /** The position of the list's first row whose view of that id shows the text. */
    static int indexOf(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(text(row(list, i), id))) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
