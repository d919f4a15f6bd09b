/*
 * Converts dates to milliseconds or to formatted text, and reads single calendar fields using the
 * default time zone and locale of Calendar.getInstance.
 */
package com.velrivik.common.utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description:时间辅助工具类
 */
public class TimeUtils {

    private TimeUtils() {
        throw new UnsupportedOperationException("no TimeUtils instance for you");
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }

    /**
     * The pattern and time zone of the output come from the given format, not from this class.
     */
    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * 当前时间的分钟数(0-59)
     */
    public static int getCurrentMinute() {
        return getValueByCalendarField(new Date(), Calendar.MINUTE);
    }

    /**
     * 取日期在某个日历字段上的值,如Calendar.HOUR_OF_DAY
     */
    public static int getValueByCalendarField(Date date, int field) {
        // A new Calendar is made on each call in the default time zone, so for example HOUR_OF_DAY
        // gives local hours 0-23.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}
