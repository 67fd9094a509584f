package com.elsanix.tennisworld.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：server dates come as epoch milliseconds or as text "yyyy-MM-dd HH:mm:ss" (or shorter:
 * "yyyy-MM-dd HH:mm", "yyyy-MM-dd").
 */
public class DateUtils {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * The moment of a server date in epoch milliseconds: text in one of the patterns above, or
     * the milliseconds themselves. 0 when it cannot be read.
     */
    public static long dateToStamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        String text = date.trim();
        if (TextUtils.isDigitsOnly(text)) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date parsed = format.parse(text, position);
            if (parsed != null && position.getIndex() == text.length()) {
                return parsed.getTime();
            }
        }
        return 0;
    }

    /**
     * List time of news and posts: "刚刚" within a minute, "N分钟前" within an hour, "N小时前"
     * within a day, "昨天 HH:mm" for yesterday, "MM-dd" earlier this year, else "yyyy-MM-dd".
     */
    public static String getTimestampString(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < MINUTE && diff > -MINUTE) {
            return "刚刚";
        }
        if (diff > 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff > 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format("HH:mm", time);
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format("MM-dd", time);
        }
        return format("yyyy-MM-dd", time);
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm", the pattern the game screens parse back.
     */
    public static String stampToHHmm(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * An order's server date shown as "yyyy-MM-dd HH:mm"; text that cannot be read is shown as it
     * is (null as "").
     */
    public static String timeChange(String date) {
        long time = dateToStamp(date);
        if (time == 0) {
            return date == null ? "" : date;
        }
        return format("yyyy-MM-dd HH:mm", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
