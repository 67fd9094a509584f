package com.elsanix.tennisworld.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches whether the soft keyboard is up, from the part of the window it covers.
 */
public class KeyboardUtils {
    /**
     * The keyboard counts as shown when it covers more than this share of the screen.
     */
    private static final float KEYBOARD_SHARE = 0.15f;

    /**
     * Tells listener each time the keyboard of activity's window appears or goes away (starting
     * from hidden, so nothing is reported until it first appears).
     */
    public static void addKeyboardToggleListener(Activity activity, final SoftKeyboardToggleListener listener) {
        final View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int screenHeight = root.getRootView().getHeight();
                if (screenHeight <= 0) {
                    return;
                }
                boolean nowVisible = screenHeight - frame.bottom > screenHeight * KEYBOARD_SHARE;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onToggleSoftKeyboard(nowVisible);
                }
            }
        });
    }

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }
}
