package com.elsanix.tennisworld.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.login.LoginUI;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home and match tests do as a user would: open a tab from the program's start, open the
 * screen the app started, pull, scroll to a list's end, tap a banner page, read a list's rows.
 */
public final class Screens {
    private Screens() {
    }

    /** A user who allowed storage (the home tab's cache and the share ask for it). */
    public static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The tab's screen, as TabUI hosts it once its button is tapped, with its first answers in. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tab(EnumTAB tab) {
        TabUI tabs = Robolectric.buildActivity(TabUI.class).setup().get();
        tabs.findViewById(tab.getId()).performClick();
        TestServer.settle();
        return (T) tabs.getLocalActivityManager().getActivity(tab.getTag());
    }

    /** A screen to start another from, as the app's own start methods need one. */
    public static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the app asked to start last, built from that very Intent. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent next = next(screen);
        T ui = Robolectric.buildActivity(screen, next).setup().get();
        TestServer.settle();
        return ui;
    }

    /** The Intent the app started last, which must be for that screen. */
    public static Intent next(Class<? extends Activity> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Asserts the app started that screen with these values (its id, its kind; null: none) among its extras. */
    public static void opened(Class<? extends Activity> screen, String... expected) {
        Intent next = next(screen);
        List<Object> values = new ArrayList<>();
        for (String key : next.getExtras().keySet()) {
            values.add(next.getExtras().get(key));
        }
        for (String value : expected) {
            assertTrue(screen.getSimpleName() + " " + values, value == null || values.contains(value));
        }
    }

    /** A pull down on the list: the spinner shows and the layout's refresh listener runs. */
    public static void pull(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        TestServer.settle();
    }

    /** Scrolls the list to its end and pulls up there: the refresh layout around it asks for more. */
    public static void loadMore(RecyclerView list) {
        list.scrollBy(0, 1 << 20);
        View layout = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2, y = layout.getHeight() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
        TestServer.settle();
    }

    /** The text of view textId in each row of the list, scrolling each row into view. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestServer.settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView text = row.findViewById(textId);
            rows.add(text == null || text.getVisibility() != View.VISIBLE ? "" : text.getText().toString());
        }
        list.scrollToPosition(0);
        TestServer.settle();
        return rows;
    }

    /** Taps the list's row at that position. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestServer.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity ui, int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }

    /** The seed user logs in through the log-in screen. */
    public static void logIn() {
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(login::isFinishing);
    }

    /** The view of the popup window shown last (share, comment box). */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The page the X5 web view shows (it wraps the platform's web view here). */
    public static ShadowWebView web(com.tencent.smtt.sdk.WebView view) {
        return shadowOf((android.webkit.WebView) view.getView());
    }

    /** A news item put in the server's data, as its editors would publish it. */
    public static JSONObject publish(StubServer server, String newsId, String columnId, String title, long date) {
        JSONObject news = new JSONObject();
        news.put("newsId", newsId);
        news.put("columnId", columnId);
        news.put("type", 1);
        news.put("title", title);
        news.put("source", "网球天地");
        news.put("date", String.valueOf(date));
        news.put("clickNum", 10);
        news.put("imgUrl", "img/news_" + newsId + ".png");
        news.put("content", "<p>" + title + "</p>");
        server.store.list("home", "news").add(news);
        return news;
    }

    /** The page the pager shows. */
    public static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            int position = ReflectionHelpers.getField(child.getLayoutParams(), "position");
            if (position == pager.getCurrentItem()) {
                return child;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The banner's pages (the pager repeats them to loop). */
    public static int bannerPages(ConvenientBanner banner) {
        int count = ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
        return count > 1 ? count / 400 : count;
    }

    /** Turns the banner to that page and taps it. */
    public static void tapBanner(ConvenientBanner banner, int index) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(bannerPages(banner) * 200 + index, false);
        TestServer.settle();
        page(pager).performClick();
    }

    /** The tab titles of a strip of text tabs (SlidingTabLayout). */
    public static List<String> tabTitles(ViewGroup strip) {
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    public static void tapTab(ViewGroup strip, int index) {
        ((ViewGroup) strip.getChildAt(0)).getChildAt(index).performClick();
        TestServer.settle();
    }
}
