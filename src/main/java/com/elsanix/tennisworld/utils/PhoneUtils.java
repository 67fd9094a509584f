package com.elsanix.tennisworld.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of phone numbers, ID card numbers and passwords.
 */
public class PhoneUtils {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * A resident ID card number: 18 characters (17 digits and a check digit or X, whose value must
     * match) or the older 15 digits, each with a real birth date.
     */
    public static boolean isIdCardNO(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        String id = idCard.toUpperCase(Locale.ROOT);
        if (id.matches("\\d{15}")) {
            return isDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES[sum % 11] == id.charAt(17);
    }

    /**
     * A password of letters and digits only, with at least one of each. Its length is checked by
     * the callers.
     */
    public static boolean isPwd(String pwd) {
        return !TextUtils.isEmpty(pwd) && pwd.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]+");
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(yyyyMMdd, position);
        return date != null && position.getIndex() == yyyyMMdd.length() && date.getTime() <= System.currentTimeMillis();
    }
}
