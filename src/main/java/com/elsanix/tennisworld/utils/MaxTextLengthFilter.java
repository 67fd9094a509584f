package com.elsanix.tennisworld.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.mutils.MUtils;

/**
 * Keeps a text field to at most max characters: input beyond that is cut off and tip (when not
 * empty) is shown as a toast.
 */
public class MaxTextLengthFilter implements InputFilter {
    private final int max;
    private final String tip;

    public MaxTextLengthFilter(int max, String tip) {
        this.max = max;
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return limit(source, start, end, dest, dstart, dend, max, tip);
    }

    /**
     * The part of source[start, end) that fits in max characters together with the rest of dest;
     * null when all of it fits. A surrogate pair is never split.
     */
    static CharSequence limit(CharSequence source, int start, int end, Spanned dest, int dstart, int dend, int max, String tip) {
        int keep = max - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        showTip(tip);
        if (keep <= 0) {
            return "";
        }
        keep += start;
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }

    static void showTip(String tip) {
        Context context = MUtils.getMUtils().getContext();
        if (!TextUtils.isEmpty(tip) && context != null) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
    }
}
