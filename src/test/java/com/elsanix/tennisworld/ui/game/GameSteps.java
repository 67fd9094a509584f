package com.elsanix.tennisworld.ui.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.CropImageUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.elsanix.tennisworld.ui.mine.MinePublishGameUI;
import com.elsanix.tennisworld.ui.mine.PersonalCenterUI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the games tests share: logging in, opening the screen an activity started with the
 * Intent it gave, answering popups, dialogs, pickers and the soft keyboard, and reading toasts.
 */
final class GameSteps {
    private GameSteps() {
    }

    /** Logs in as the seed user 1 (sponsor of games 5 and 8, invited to game 3). */
    static void logIn() {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        type(ui, R.id.et_phone, "13800000001");
        type(ui, R.id.et_password, "abc12345");
        ui.findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(ui::isFinishing);
    }

    /** Lets the server answer, and answer again the requests the answers start. */
    static void settle() {
        TestServer.settle();
        TestServer.settle();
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
        settle();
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
            settle();
            return ui;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands what the screen finished with back to the screen that started it for a result. */
    static void answer(Activity started, Activity caller) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        settle();
    }

    /** The content of the popup shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Lays the list out and taps its row. */
    static void row(RecyclerView list, int position) {
        rowView(list, position).performClick();
        settle();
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

    /** The row of the list whose name view shows name. */
    static View rowNamed(RecyclerView list, int nameId, String name) {
        View row = findRow(list, nameId, name);
        if (row == null) {
            throw new AssertionError("no row " + name);
        }
        return row;
    }

    private static View findRow(RecyclerView list, int nameId, String name) {
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (name.equals(text(rowView(list, i), nameId))) {
                return rowView(list, i);
            }
        }
        return null;
    }

    /** The game's row on the game tab, opened from the program's tabs, once the list shows it. */
    static View gameTabRow(String name) {
        TabUI tabs = Robolectric.buildActivity(TabUI.class).setup().get();
        tabs.findViewById(EnumTAB.TAB3.getId()).performClick();
        Activity games = tabs.getLocalActivityManager().getActivity(EnumTAB.TAB3.getTag());
        TestServer.waitFor(() -> games.findViewById(R.id.rv_game_list) != null
                && findRow(games.findViewById(R.id.rv_game_list), R.id.tv_game_name, name) != null);
        return findRow(games.findViewById(R.id.rv_game_list), R.id.tv_game_name, name);
    }

    /** Taps "确定" on the confirm dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_libs_dialog_confirm).performClick();
        settle();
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

    /** The new game form, from the personal centre's published games. */
    static CreateNewGameUI newGameForm() {
        PersonalCenterUI centre = Robolectric.buildActivity(PersonalCenterUI.class).setup().get();
        tap(centre, R.id.rl_game_publish);
        MinePublishGameUI publish = next(centre);
        tap(publish, R.id.bt_create_game);
        return next(publish);
    }

    /**
     * Fills the form: 2027周末公开赛 at 国家网球中心 (北京), from a year on for a year, 女单, groups then
     * knockout (4 groups of 4, 2 go on), levels 3.5 and 4.0, 80 a player, 张伟 on 13800000001, and
     * a banner picked from the album and cropped.
     */
    static void fill(CreateNewGameUI form) throws Exception {
        type(form, R.id.et_game_name, "2027周末公开赛");
        form.findViewById(R.id.rl_address).performClick();
        GameAddressMapUI map = next(form);
        type(map, R.id.et_city, "北京");
        type(map, R.id.et_stadium, "国家网球中心");
        type(map, R.id.et_address_detail, "朝阳区林萃路2号");
        map.findViewById(R.id.bt_confirm).performClick();
        answer(map, form);

        form.findViewById(R.id.rl_start_time).performClick();
        pickYear(1);
        form.findViewById(R.id.rl_end_time).performClick();
        pickYear(2);
        form.findViewById(R.id.rl_project).performClick();
        row(list(popup(), R.id.rv_format), 1);
        form.findViewById(R.id.rl_format).performClick();
        row(list(popup(), R.id.rv_format), 1);
        for (int setting : new int[]{R.id.rl_group_num, R.id.rl_person_num, R.id.rl_outlet}) {
            form.findViewById(setting).performClick();
            row(list(popup(), R.id.rv_format_num), 1);
        }
        form.findViewById(R.id.rl_levels).performClick();
        View levels = popup();
        row(list(levels, R.id.rv_levels), 4);
        row(list(levels, R.id.rv_levels), 5);
        levels.findViewById(R.id.bt_confirm).performClick();
        type(form, R.id.et_entry_fee, "80");
        type(form, R.id.et_link_man, "张伟");
        type(form, R.id.et_phone_num, "13800000001");

        form.findViewById(R.id.iv_add_pic).performClick();
        popup().findViewById(R.id.tv_pop_ico_photo).performClick();
        File banner = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(banner)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(banner)));
        CropImageUI crop = next(form);
        crop.findViewById(R.id.ll_right).performClick();
        answer(crop, form);
    }

    /** Publishes the form; null when it closes, else what it toasts. */
    static String publish(CreateNewGameUI form) {
        form.findViewById(R.id.bt_commit).performClick();
        ShadowToast.reset();
        popup().findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(() -> form.isFinishing() || ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The game's detail, opened with the Intent the app gives it. */
    static GameDetailUI detail(String gameId) {
        GameDetailUI detail = Robolectric.buildActivity(GameDetailUI.class,
                new Intent(RuntimeEnvironment.getApplication(), GameDetailUI.class).putExtra("TournamentId", gameId)).setup().get();
        settle();
        return detail;
    }

    /**
     * Taps the view, whose screen then opens the soft keyboard and with it its comment box, and
     * sends the words from the box.
     */
    static void say(Activity ui, View view, String words) {
        InputMethodManager keys = (InputMethodManager) ui.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(keys).setSoftInputVisibilityHandler(shown -> keyboard(ui, shown));
        view.performClick();
        type(ui, R.id.et_comment_content, words);
        ui.findViewById(R.id.tv_comment_send).performClick();
        settle();
    }

    /**
     * A soft keyboard over the screen's lower half, or none: the part of the display the window
     * can show shrinks or grows back, and the screen's layout listeners hear of it.
     */
    private static void keyboard(Activity ui, boolean shown) {
        View root = ui.getWindow().getDecorView();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(shown ? root.getHeight() / 2 : root.getHeight());
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }
}
