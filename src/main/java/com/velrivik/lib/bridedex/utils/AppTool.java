/*
 * Formats the device's current offset from UTC as GMT±hh:mm.
 */
package com.velrivik.lib.bridedex.utils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 应用相关的工具方法
 */
public class AppTool {

    /**
     * 当前时区相对UTC的偏移，例如 "GMT+08:00"
     */
    public static String getTimeZone() {
        // The offset at the current instant includes daylight saving. For example, -12600000 ms is
        // -210 minutes, which becomes "GMT-03:30".
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        // The sign is taken first, so the hours and minutes are formatted without a sign.
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }
}
