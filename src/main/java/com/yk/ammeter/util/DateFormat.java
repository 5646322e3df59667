package com.yk.ammeter.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the screens. Every time argument is epoch milliseconds in the device's time
 * zone; callers holding seconds multiply by 1000 first.
 */
public class DateFormat {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** e.g. 2018-03-13 08:05:09; also the period texts BillRecordActivity sends. */
    public static String formatDate1(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** e.g. 03-13 08:05, shown beside the weekday. */
    public static String formatDate2(long time) {
        return format("MM-dd HH:mm", time);
    }

    /** e.g. 2018-03-13 08:05 */
    public static String formatDate4(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * The same for a timestamp held as text. null or "" gives null; a text that is no number is
     * returned as it is.
     */
    public static String formatDate4(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return formatDate4(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** e.g. 2018-03-13 */
    public static String formatDate6(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** e.g. 2018-03-13 */
    public static String formatDateDay(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** e.g. 星期二 08:05 */
    public static String formatTimeStringForDetailWeekTime(long time) {
        return getWeek(new Date(time)) + " " + format("HH:mm", time);
    }

    /**
     * How long ago: 刚刚 under a minute, then N分钟前, N小时前, 昨天, and the date after that.
     */
    public static String formatDataForDisplay(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 2 * DAY) {
            return "昨天";
        }
        return formatDateDay(time);
    }

    /** Date and time in the device's own style and language. */
    public static String getDateString(long time, Context context) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    /** e.g. 星期二 */
    public static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch milliseconds, 0 when the text does not parse.
     */
    public static long dateToStamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
