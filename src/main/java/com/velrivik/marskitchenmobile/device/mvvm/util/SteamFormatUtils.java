/*
 * Turns steam-device readings into display text: a work time in seconds becomes hours and minutes,
 * and a temperature becomes degrees Celsius.
 */
package com.velrivik.marskitchenmobile.device.mvvm.util;

import com.velrivik.business.utils.ConvertUtils;

import java.util.Locale;

public class SteamFormatUtils {

    public static String formatDisplayWorkTime(int curTimeInSecond) {
        int hour = ConvertUtils.toHours(curTimeInSecond);
        int minute = ConvertUtils.toRemainderMinute(curTimeInSecond);
        // Numbers print unpadded through %s, so hour 1 and minute 5 give 1小时5分钟.
        return String.format(Locale.getDefault(), "%s%s%s%s", hour, "小时", minute, "分钟");
    }

    public static String formatDisplayTemperature(int temperature) {
        return String.format(Locale.getDefault(), "%s%s", temperature, "℃");
    }

}
