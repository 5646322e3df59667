package com.yk.ammeter.util;

import java.util.Calendar;

/**
 * Month facts for the calendar dialog. Months are 1..12.
 */
public class GetTimeUtil {

    /** Number of days in the current month. */
    public static int getCurrentMonthDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DATE);
    }

    /** Number of days in the given month, e.g. 2016, 2 gives 29. */
    public static int getDaysByYearMonth(int year, int month) {
        return firstDay(year, month).getActualMaximum(Calendar.DATE);
    }

    /**
     * Weekday of the month's first day, 0 for Sunday to 6 for Saturday: the number of blank cells
     * before day 1 in a week row that starts on Sunday.
     */
    public static int getWeekOfDate(int year, int month) {
        return firstDay(year, month).get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static Calendar firstDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar;
    }
}
