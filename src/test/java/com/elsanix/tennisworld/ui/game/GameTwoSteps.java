package com.elsanix.tennisworld.ui.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.login.LoginUI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the games part-2 tests share: logging in, opening the screen an activity started with the
 * Intent it gave, answering popups, dialogs, pickers and the soft keyboard, and reading toasts.
 */
final class GameTwoSteps {
    private GameTwoSteps() {
    }

    /** Logs in as the seed user 1 (sponsor of games 5 and 8, invited to game 3). */
    static void logIn() {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        type(ui, R.id.et_phone, "13800000001");
        type(ui, R.id.et_password, "abc12345");
        ui.findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(ui::isFinishing);
    }

    static void type(Activity ui, int id, String text) {
        ((EditText) ui.findViewById(id)).setText(text);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity ui, int id) {
        return text(ui.getWindow().getDecorView(), id);
    }

    /** Taps the view and lets the server answer. */
    static void tap(Activity ui, int id) {
        ui.findViewById(id).performClick();
        TestServer.settle();
    }

    /** The toast that tapping the view brings (after the server's answer, if any). */
    static String toastOf(View view) {
        ShadowToast.reset();
        view.performClick();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String toastOf(Activity ui, int id) {
        return toastOf(ui.findViewById(id));
    }

    /** The screen that from started last, opened with the Intent it gave. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T ui = Robolectric.buildActivity(type, intent).setup().get();
            TestServer.settle();
            return ui;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands what the screen finished with back to the screen that started it for a result. */
    static void answer(Activity started, Activity caller) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        TestServer.settle();
    }

    /** The content of the popup shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Lays the list out and taps its row. */
    static void row(RecyclerView list, int position) {
        rowView(list, position).performClick();
        TestServer.settle();
    }

    static View rowView(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the view out tall enough for every row (popups are not laid out by the window). */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        layOut(list);
        return list;
    }

    /** Taps "确定" on the confirm dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_libs_dialog_confirm).performClick();
        TestServer.settle();
    }

    /** Moves the year wheel of the time picker shown last by years and taps "确定". */
    static void pickYear(int years) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof NumberPicker) {
                NumberPicker year = (NumberPicker) v;
                year.setValue(year.getValue() + years);
                break;
            }
        }
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
    }

    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Opens or closes the soft keyboard over the screen: the window loses its lower half and the
     * screen's layout listeners hear of it.
     */
    static void keyboard(Activity ui, boolean shown) {
        View root = ui.getWindow().getDecorView();
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        Rect insets = ReflectionHelpers.getField(attachInfo, "mVisibleInsets");
        insets.bottom = shown ? root.getHeight() / 2 : 0;
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        TestServer.settle();
    }
}
