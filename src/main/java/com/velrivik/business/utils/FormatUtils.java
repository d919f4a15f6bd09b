/*
 * Turns integers, second counts, epoch milliseconds and integer lists into display strings for
 * time, temperature, gear and setting labels. Every method is static and stateless except
 * formatStartPoint(long), which uses the shared HH:mm formatter. The methods that take seconds
 * split the total with /3600 for hours, %3600/60 for minutes and %60 for seconds. Numbers are
 * formatted in the device's default locale.
 */
package com.velrivik.business.utils;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FormatUtils {


    private static final String COMMON_TIME_FORMAT = "%02d";
    /**
     * Fills the hour, minute and second slots in that order for formatTimeTemplate. %02d pads to
     * two digits but never truncates, so 100 hours prints as 100:00:00.
     */
    private static final String COMMON_TIME_WITH_COLON = "%02d:%02d:%02d";

    private static final String COMMON_HOUR_WITH_UNIT_FORMAT = "%02dh";
    private static final String COMMON_MINUTE_WITH_UNIT_FORMAT = "%02dm";
    private static final String COMMON_SECOND_WITH_UNIT_FORMAT = "%02ds";
    private static final String COMMON_MILLISECONDS_WITH_UNIT_FORMAT = "%04dms";
    /**
     * Created once with the default locale, and it formats in the device time zone. The hour shown
     * for a given epoch value therefore depends on the device's zone.
     */
    private static SimpleDateFormat DATE_FORMAT_MINUTE = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public static final int Unit_HOUR = 1;
    public static final int Unit_Minute = 2;
    public static final int Unit_SECOND = 3;
    public static final int Unit_MILLISECONDS = 4;

    /**
     * Because of SOURCE retention, only lint checks arguments against these four values. At
     * runtime any int can reach formatTimeWithUnit, which is why that method ends with a throwing
     * branch.
     */
    @IntDef({Unit_HOUR, Unit_Minute, Unit_SECOND, Unit_MILLISECONDS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeUnit {
    }

    public static String format(int value) {
        return String.format(Locale.getDefault(), "%d", value);
    }

    public static String formatTime(int value) {
        return String.format(Locale.getDefault(), "%02d", value);
    }

    /**
     * Keeps only the minutes within the hour. For 3725 seconds, 3725 % 3600 = 125 and 125 / 60 =
     * 2, giving 02min, and the hours are dropped.
     */
    public static String formatMin(int second) {
        return String.format(Locale.getDefault(), "%02dmin", second % 3600 / 60);
    }


    public static String formatTimeWithUnit(@TimeUnit int unit, int value) {
        if (unit == Unit_HOUR) {
            return String.format(Locale.getDefault(), COMMON_HOUR_WITH_UNIT_FORMAT, value);
        } else if (unit == Unit_Minute) {
            return String.format(Locale.getDefault(), COMMON_MINUTE_WITH_UNIT_FORMAT, value);
        } else if (unit == Unit_SECOND) {
            return String.format(Locale.getDefault(), COMMON_SECOND_WITH_UNIT_FORMAT, value);
        } else if (unit == Unit_MILLISECONDS) {
            return String.format(Locale.getDefault(), COMMON_MILLISECONDS_WITH_UNIT_FORMAT, value);
        } else {
            throw new IllegalArgumentException("TimeUnit isn't illegal!");
        }
    }

    public static String formatTimeHourWithUnit(int hour) {
        return String.format(Locale.getDefault(), COMMON_HOUR_WITH_UNIT_FORMAT, hour);
    }

    public static String formatTimeMinuteWithUnit(int minute) {
        return String.format(Locale.getDefault(), COMMON_MINUTE_WITH_UNIT_FORMAT, minute);
    }

    public static String formatTimeHour$MinuteWithUnit(int hour, int minute) {
        return String.format(Locale.getDefault(), "%dh %dm", hour, minute);
    }


    public static String formatTemperature(int temperature) {
        return String.valueOf(temperature);
    }

    public static String formatTemperatureWithUnit(int temperature) {
        return String.format(Locale.getDefault(), "%d℃", temperature);
    }

    public static String formatGear(int gear) {
        return String.format(Locale.getDefault(), "档位:%d档", gear);
    }

    public static String formatSetGear(int gear) {
        return String.format(Locale.getDefault(), "设置档位:%d档", gear);
    }

    public static String formatDefaultGear(int gear) {
        return String.format(Locale.getDefault(), "默认档位:%d档", gear);
    }

    public static String formatStartPoint(String min) {
        return String.format("时 间 点:%s", min);
    }

    public static String formatVentilateFrequency(String frequency) {
        return String.format("换气频率:%s", frequency);
    }

    /**
     * Hours and minutes go through %s, so they are not padded. 5400 seconds prints as 1h30m, 3660
     * prints as 1h1m, and leftover seconds are dropped.
     */
    public static String formatVentilateTime(long changeTime) {
        return String.format("换气时长:%sh%sm", changeTime / 3600, changeTime % 3600 / 60);
    }


    /**
     * Takes epoch milliseconds, renders them as HH:mm and splits on the colon, so 08:05 local time
     * becomes 08h05m after the label.
     */
    public static String formatStartPoint(long spaceTime) {
        String[] times = DATE_FORMAT_MINUTE.format(new Date(spaceTime)).split(":");
        return String.format("时 间 点:%sh%sm", times[0], times[1]);
    }

    public static String formatTimeTemplate(int second) {
        return formatTimeTemplate(second, COMMON_TIME_WITH_COLON);
    }

    /**
     * formatTemplate must take three ints in hour, minute, second order. For 3725 seconds: hour is
     * 1, minute is (3725 - 3600) / 60 = 2 and seconds is 5, giving 01:02:05 with the default
     * template.
     */
    public static String formatTimeTemplate(int second, String formatTemplate) {
        int hour = second / 3600;
        int minute = (second - (3600 * hour)) / 60;
        int seconds = second - (3600 * hour) - 60 * minute;
        return String.format(Locale.getDefault(), formatTemplate, hour, minute, seconds);
    }


    public static String convertSecToTimeString(long second) {
        return String.format("%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * Leaves out the hour field below one hour. 59 gives 00:59 and 3599 gives 59:59, while 3600
     * switches to 01:00:00.
     */
    public static String delayTimeFormat(long delayTime) {
        if (delayTime >= 3600) {
            return String.format("%02d:%02d:%02d", delayTime / 3600, delayTime % 3600 / 60, delayTime % 60);
        } else {
            return String.format("%02d:%02d", delayTime % 3600 / 60, delayTime % 60);
        }
    }

    /**
     * Puts split between values but not after the last one. [1, 2, 3] with a comma gives 1,2,3, a
     * null split gives 123, and a null or empty list gives an empty string.
     */
    public static String int2String(String split, List<Integer> data) {
        if (null == data || data.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (null == split) {
            split = "";
        }
        for (int i = 0; i < data.size() - 1; i++) {
            builder.append(data.get(i)).append(split);
        }
        builder.append(data.get(data.size() - 1));
        return builder.toString();
    }

    public static String openCloseFormat(boolean open) {
        return open ? "open" : "closed";
    }
}
