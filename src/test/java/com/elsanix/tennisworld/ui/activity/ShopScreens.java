package com.elsanix.tennisworld.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.NavigUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.elsanix.tennisworld.ui.mine.MineShoppingUI;
import com.elsanix.tennisworld.ui.mine.PersonalCenterUI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the shop tests: the screens as the app opens them, taps, texts and the server's
 * answers (the seeded user 13800000001 logs in through LoginUI).
 */
public final class ShopScreens {
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    private ShopScreens() {
    }

    public static void logIn() {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        type(ui, R.id.et_phone, "13800000001");
        type(ui, R.id.et_password, "abc12345");
        ui.findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(ui::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The events tab as the program opens it: NavigUI, skip, TabUI, then the TAB4 button. */
    public static ActivityUI eventsTab() {
        NavigUI navig = Robolectric.buildActivity(NavigUI.class).setup().get();
        navig.findViewById(R.id.ad_jump_btn).performClick();
        TabUI tabs = next(TabUI.class);
        tabs.findViewById(EnumTAB.TAB4.getId()).performClick();
        TestServer.settle();
        return (ActivityUI) tabs.getLocalActivityManager().getActivity(EnumTAB.TAB4.getTag());
    }

    /** The cart as the personal centre opens it (the user logged in). */
    public static MineShoppingUI cart() {
        PersonalCenterUI centre = open(PersonalCenterUI.class, new Intent(RuntimeEnvironment.getApplication(), PersonalCenterUI.class));
        tap(centre, R.id.rl_cart);
        return next(MineShoppingUI.class);
    }

    /** A details screen as the app starts it (type "1" events, "2" goods). */
    public static <T extends Activity> T details(Class<T> cls, String type, String id) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("type", type).putExtra("id", id));
    }

    /** The cart's goods (三罐装 128.00, 护腕 29.90 x2) settled. */
    public static GoodsSettlementUI checkout() {
        MineShoppingUI cart = cart();
        tap(cart, R.id.ll_isChecked_all);
        tap(cart, R.id.tv_shop_balance_delete);
        return next(GoodsSettlementUI.class);
    }

    /** Picks the row of ShippingAddressUI opened for a result and hands it back to the checkout. */
    public static void choose(GoodsSettlementUI checkout, int row) {
        tap(checkout, R.id.rl_shipping_address);
        ShippingAddressUI list = next(ShippingAddressUI.class);
        tap(rows(list, R.id.rlv_address).getChildAt(row));
        assertTrue(list.isFinishing());
        shadowOf(checkout).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Takes the city picker's first place, 北京市 北京市 东城区. */
    public static void pickPlace(AddressEditUI edit) {
        tap(edit, R.id.rl_location);
        ArrayList<View> submit = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(submit, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(submit.get(0));
    }

    /** Opens the screen the app started last, which must be a cls, and lets the server answer. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        TestServer.settle();
        return controller.get();
    }

    /** The user comes back to the screen from another one. */
    public static void comeBack(Activity ui) {
        CONTROLLERS.get(ui).pause().stop().restart().start().resume();
        TestServer.settle();
    }

    public static void tap(View view) {
        view.performClick();
        TestServer.settle();
    }

    public static void tap(Activity ui, int id) {
        tap(ui.findViewById(id));
    }

    public static void tap(View parent, int id) {
        tap(parent.findViewById(id));
    }

    public static void type(Activity ui, int id, String text) {
        ((EditText) ui.findViewById(id)).setText(text);
    }

    public static String text(Activity ui, int id) {
        return text(ui.findViewById(id));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The resource an ImageView shows. */
    public static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The list's rows, laid out. */
    public static RecyclerView rows(Activity ui, int id) {
        RecyclerView list = ui.findViewById(id);
        TestServer.settle();
        return list;
    }

    public static String rowText(RecyclerView list, int row, int id) {
        return text(list.getChildAt(row).findViewById(id));
    }

    /** A pull up at the end of the list (scrolled there first) asks for the next page. */
    public static void pullUp(View refresh, RecyclerView list) {
        list.scrollBy(0, 100000);
        long now = SystemClock.uptimeMillis();
        int x = refresh.getWidth() / 2, y = refresh.getHeight() / 2;
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
        TestServer.settle();
    }

    /** Taps the n-th tag of a spec picker. */
    public static void tag(View pop, int n) {
        tap(((ViewGroup) pop.findViewById(R.id.tfl_content)).getChildAt(n));
    }

    /** The popup shown last (spec pickers, the people editor, share). */
    public static View pop() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView();
    }

    /** Confirms the dialog shown last. */
    public static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_libs_dialog_confirm));
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return text(dialog.findViewById(R.id.tv_libs_dialog_message));
    }
}
