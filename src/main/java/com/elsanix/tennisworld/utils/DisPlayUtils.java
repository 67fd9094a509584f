/*
 * Dims and restores an Activity's window by animating its alpha between 1.0 and 0.3 over 300 ms.
 * lightOn always starts at 0.3, so it is meant to follow lightOff.
 */
package com.elsanix.tennisworld.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.WindowManager;

public class DisPlayUtils {

    public static void lightOff(final Activity context) {
        final WindowManager.LayoutParams lp;
        lp = context.getWindow().getAttributes();

        ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.3f);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The LayoutParams object is fetched once and changed in place; the new alpha only
                // reaches the window because setAttributes is called again on each frame.
                lp.alpha = value;
                context.getWindow().setAttributes(lp);
            }
        });
        va.start();
    }

    public static void lightOn(final Activity context) {
        final WindowManager.LayoutParams lp;
        lp = context.getWindow().getAttributes();

        ValueAnimator va = ValueAnimator.ofFloat(0.3f, 1.0f);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                lp.alpha = value;
                context.getWindow().setAttributes(lp);
            }
        });
        va.start();
    }
}
