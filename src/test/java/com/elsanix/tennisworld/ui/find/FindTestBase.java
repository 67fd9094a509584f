package com.elsanix.tennisworld.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.home.Screens;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the find tests share: the server stand-in, and the screens driven as the app opens them. */
abstract class FindTestBase {
    protected final Context app = RuntimeEnvironment.getApplication();
    protected StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /** The program's start: TabUI, then its TAB5 button. */
    static FindUI findTab() {
        TabUI tabs = Robolectric.buildActivity(TabUI.class).setup().get();
        tabs.findViewById(EnumTAB.TAB5.getId()).performClick();
        TestServer.settle();
        return (FindUI) tabs.getLocalActivityManager().getActivity(EnumTAB.TAB5.getTag());
    }

    /** The find tab's tile index (the order of R.array.find_type), tapped, and the screen it opens. */
    static <T extends Activity> T fromTile(int tile, Class<T> type) {
        FindUI find = findTab();
        tap(row((RecyclerView) find.findViewById(R.id.rv_find_ui), tile));
        return next(find, type);
    }

    /** The screen from started last, if any; the platform's permission requests don't count. */
    static String startedClass(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }

    static List<String> tabTitles(Activity ui, int stripId) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) ui.findViewById(stripId)).getChildAt(0);
        String[] titles = new String[strip.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) strip.getChildAt(i)).getText().toString();
        }
        return Arrays.asList(titles);
    }

    /** The rows' texts in the list of the pager page the user sees. */
    static List<String> pageTexts(FragmentActivity ui, Class<? extends Fragment> page,
                             int listId, int textId) {
        return texts((RecyclerView) shownPage(ui, page).getView().findViewById(listId), textId);
    }

    /** The screen made from the intent, once its requests have answered. */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        T ui = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.settle();
        return ui;
    }

    /** The screen that from started last, shown; it must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return show(type, intent);
    }

    /** Taps the view and lets the requests it makes answer. */
    static void tap(View view) {
        view.performClick();
        answer();
    }

    /** The list in the refresh layout scrolled to its end, and a finger pulled up there: it asks for more. */
    static void pullUp(View layout) {
        ViewGroup refresh = (ViewGroup) layout;
        Screens.loadMore((RecyclerView) refresh.getChildAt(refresh.getChildCount() - 1));
    }

    /** Runs what the main looper holds, then lets the requests that made answer. */
    static void answer() {
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.settle();
    }

    static void tap(Activity ui, int id) {
        tap(ui.findViewById(id));
    }

    /** Taps the title of tab index in a SlidingTabLayout. */
    static void tab(Activity ui, int stripId, int index) {
        tap(((ViewGroup) ((ViewGroup) ui.findViewById(stripId)).getChildAt(0)).getChildAt(index));
    }

    /** The pager fragment the user sees. */
    static <T extends Fragment> T shownPage(FragmentActivity ui, Class<T> type) {
        for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint() && f.isAdded()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The page of a ViewPager that is on screen, once a smooth scroll to it has ended as a draw would end it. */
    static View shownPage(ViewPager pager) {
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Row position of the list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view textId in each row of the list. */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), textId));
        }
        return texts;
    }

    static List<String> texts(Activity ui, int listId, int textId) {
        return texts((RecyclerView) ui.findViewById(listId), textId);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity ui, int id) {
        return text(ui.getWindow().getDecorView(), id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The titles of a detail screen's related news. */
    static List<String> news(Activity ui, int listId) {
        return texts(ui, listId, R.id.tv_info_title);
    }
}
