package com.elsanix.tennisworld.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.CropImageUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.elsanix.tennisworld.utils.AddImageUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the personal-centre tests share: log in, open a screen as the app opens it, type, tap. */
final class CentreSteps {
    private CentreSteps() {
    }

    /** The personal centre as the program opens it: TabUI, HomeUI's left title button. */
    static ActivityController<PersonalCenterUI> centreFromTheStart() {
        TabUI tabs = Robolectric.buildActivity(TabUI.class).setup().get();
        TestServer.settle();
        Activity home = tabs.getLocalActivityManager().getActivity(EnumTAB.TAB1.getTag());
        home.findViewById(R.id.ll_left).performClick();
        ActivityController<PersonalCenterUI> centre = Robolectric.buildActivity(PersonalCenterUI.class,
                next(tabs, PersonalCenterUI.class)).setup();
        TestServer.settle();
        return centre;
    }

    static LoginUI logIn(String phone, String pwd) {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        type(ui, R.id.et_phone, phone);
        type(ui, R.id.et_password, pwd);
        tap(ui, R.id.tv_login);
        return ui;
    }

    /** The activity that from started last, checked to be of the class. */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen that from started last, checked to be of the class, and lets it load. */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        T ui = Robolectric.buildActivity(expected, next(from, expected)).setup().get();
        TestServer.settle();
        return ui;
    }

    static void type(Activity ui, int id, String text) {
        ((EditText) ui.findViewById(id)).setText(text);
    }

    static String text(Activity ui, int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }

    /** Taps the view and lets the server answer; returns the toast it left, or null. */
    static String tap(Activity ui, int id) {
        ShadowToast.reset();
        ui.findViewById(id).performClick();
        TestServer.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses 确定 on the confirm dialog showing last. */
    static void confirm() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_libs_dialog_confirm).performClick();
        TestServer.settle();
    }

    /** The popup window that showed last: its content view. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * In the picture popup, chooses 拍照 or 从相册选择, answers the camera or the album with a
     * picture, confirms the crop screen and hands its answer back to ui, which uploads it.
     */
    static void pickPicture(Activity ui, boolean camera) throws IOException {
        popup().findViewById(camera ? R.id.tv_pop_ico_camera : R.id.tv_pop_ico_photo).performClick();
        ShadowActivity.IntentForResult source = shadowOf(ui).getNextStartedActivityForResult();
        File picture = camera ? new File(AddImageUtils.getPhotos()) : File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(ui).receiveResult(source.intent, Activity.RESULT_OK,
                camera ? null : new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(ui).getNextStartedActivityForResult();
        CropImageUI cropUi = Robolectric.buildActivity(CropImageUI.class, crop.intent).setup().get();
        cropUi.findViewById(R.id.ll_right).performClick();
        shadowOf(ui).receiveResult(crop.intent, shadowOf(cropUi).getResultCode(), shadowOf(cropUi).getResultIntent());
        TestServer.settle();
    }
}
