/*
 * Formats times as Chinese display texts: weekdays, months, clock durations and relative ages. The
 * units differ: dateToString and translateDateMonth take milliseconds, while getWeekOfDate and
 * translateDate take seconds.
 */
package com.alrenix.niaoyutong.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts.
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String dateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** "本月" for the current month, else the month as "yyyy年MM月". */
    public static String translateDateMonth(long millis) {
        String month = dateToString(millis, "yyyy年MM月");
        return month.equals(dateToString(System.currentTimeMillis(), "yyyy年MM月")) ? "本月" : month;
    }

    public static String getWeekOfDate(long seconds) {
        Calendar calendar = Calendar.getInstance();
        // Seconds times 1000 gives milliseconds; the weekday follows the device's default time
        // zone.
        calendar.setTimeInMillis(seconds * 1000);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK_DAYS
        // from 周日.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Seconds as "HH:mm:ss". */
    public static String secondToTime(long seconds) {
        // Hours do not wrap at 24: 90061 seconds gives 25:01:01.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** How long ago a time in seconds was, seen from now in seconds. */
    public static String translateDate(long timeSec, long nowSec) {
        // The thresholds in seconds are a minute, an hour, a day and 30 days; a 7200 s difference
        // gives 2小时前, and a future time gives a negative diff that lands in the first branch.
        long diff = nowSec - timeSec;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        // Thirty days or more falls back to the calendar date.
        return dateToString(timeSec * 1000, "yyyy-MM-dd");
    }

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
