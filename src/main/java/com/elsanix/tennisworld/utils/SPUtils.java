/*
 * Stores strings and booleans in one private shared-preferences file. A Boolean is saved as a
 * boolean and any other value as its toString text, so put(ctx, "n", 5) stores "5". Each key must
 * be read back with the getter matching its stored type, or the read throws ClassCastException.
 */
package com.elsanix.tennisworld.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：字符串和布尔值
 */
public class SPUtils {
    private static final String FILE_NAME = "tennis_world";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value goes through putString(key, null), which removes the key, so getString
            // then returns "".
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // already sees the value.
        editor.apply();
    }

    /**
     * The stored text, or "" when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
