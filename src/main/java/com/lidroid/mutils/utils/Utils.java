package com.lidroid.mutils.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lidroid.mutils.MUtils;

/**
 * Shared tools: one progress dialog for the whole app, and size conversions.
 */
public class Utils {
    private static Utils utils;
    private ProgressDialog progressDialog;
    private Activity owner;

    public static synchronized Utils getUtils() {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    /**
     * Shows the loading dialog over the activity, replacing one that is still open. A screen
     * inside a tab host shows it over the host's window.
     */
    public void showProgressDialog(Activity activity, String message) {
        dismissDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        owner = activity.getParent() != null ? activity.getParent() : activity;
        progressDialog = new ProgressDialog(owner);
        progressDialog.setMessage(message == null ? "加载中..." : message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing() && !owner.isDestroyed()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            owner = null;
        }
    }

    public int getDimen(int dimenRes) {
        return getDimen(MUtils.getMUtils().getContext(), dimenRes);
    }

    public int getDimen(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public int dip2px(float dp) {
        float density = MUtils.getMUtils().getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
