/*
 * Forwards info and error messages to the platform log; a null message is logged as "null".
 */
package com.lidroid.mutils.utils;

/**
 * 日志输出
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
