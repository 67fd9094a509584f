package com.elsanix.tennisworld.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits with at most one decimal point and two decimals, no leading zeros, at
 * most 9 digits before the point. Input that would break this is refused; a point typed first
 * becomes "0.".
 */
public class CashierInputFilter implements InputFilter {
    private static final String MONEY = "(0|[1-9]\\d{0,8})(\\.\\d{0,2})?";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence inserted = source.subSequence(start, end);
        String result = dest.subSequence(0, dstart).toString() + inserted + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.matches(MONEY)) {
            return null;
        }
        if (dstart == 0 && result.startsWith(".") && ("0" + result).matches(MONEY)) {
            return "0" + inserted;
        }
        return "";
    }
}
