package com.lidroid.mutils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lidroid.mutils.utils.Log;

/**
 * Entry of the tool library. init keeps the application context that the tools work with;
 * machineInformation describes the device and its screen.
 */
public class MUtils {
    private static MUtils mUtils;
    private Context context;

    public static synchronized MUtils getMUtils() {
        if (mUtils == null) {
            mUtils = new MUtils();
        }
        return mUtils;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 设备信息：型号、系统版本和屏幕尺寸
     */
    public String machineInformation() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String info = Build.MODEL + " Android " + Build.VERSION.RELEASE + " " + dm.widthPixels + "x" + dm.heightPixels + " " + dm.densityDpi + "dpi";
        Log.i("MUtils", info);
        return info;
    }
}
