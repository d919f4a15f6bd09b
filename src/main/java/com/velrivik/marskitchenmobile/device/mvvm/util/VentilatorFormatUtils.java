/*
 * Formats ventilator values for display in the default locale and time zone: second counts become
 * clock-style or hours-and-minutes text, and epoch-millisecond timestamps become a weekly weekday
 * label or an HH:mm start time.
 */
package com.velrivik.marskitchenmobile.device.mvvm.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class VentilatorFormatUtils {

    public static String convertFromSecond(long secondTime) {

        // Whole hours are split off first: 3725 seconds gives hour 1, remainder 125, minute 2,
        // second 5 and the text 01:02:05, while 125 alone gives 02:05.
        int hour = (int) (secondTime / 3600);
        long minuteTotal = secondTime - hour * 3600;
        int minute = (int) (minuteTotal / 60);
        int second = (int) (minuteTotal % 60);
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }

        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }


    public static String transFrequency(Long st) {
        String str = "";
        Calendar calendar = Calendar.getInstance();
        Date dt = new Date();
        dt.setTime(st);
        calendar.setTime(dt);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each case maps it to an
        // every-week weekday label; st is unboxed, so it must not be null.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                str = "每周日";
                break;
            case 2:
                str = "每周一";
                break;
            case 3:
                str = "每周二";
                break;
            case 4:
                str = "每周三";
                break;
            case 5:
                str = "每周四";
                break;
            case 6:
                str = "每周五";
                break;
            case 7:
                str = "每周六";
                break;
            default:
                break;
        }
        return str;
    }

    public static String transStartTime(Long st) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(st);
    }

    public static String transRunPeriod(long runPeriod) {
        int hours = (int) (runPeriod / 3600);//小时
        // The whole hours are subtracted before dividing, and leftover seconds are dropped: 5430
        // gives 1 hour, 1830 remaining, 30 minutes, so 01h30m.
        int minutes = (int) ((runPeriod -= hours * 3600) / 60);//分钟

        return String.format(Locale.getDefault(), "%02dh%02dm", hours, minutes);
    }
}
