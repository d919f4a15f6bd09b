/*
 * Number and time formatting helpers: toChinese spells an integer of up to five digits in Chinese
 * numerals by emitting the leading digit with its unit and recursing on the remainder, toStep
 * wraps that in a step label, and the rest split seconds into hours and minutes or combine them
 * back.
 */
package com.velrivik.business.utils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ConvertUtils {
    /**
     * Digits 1 to 9 map to numerals; 0 and any other value give an empty string, which is how zero
     * remainders disappear from toChinese output.
     */
    private static String GetCH(int num) {
        switch (num) {
            case 0:
                return "";
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            default:
                return "";
        }
    }

    /**
     * 数字转中文（递归转换）
     *
     * @param num 最大为5位数
     */
    public static String toChinese(int num) {
        // Cases are chosen by the length of the decimal string; 0 returns empty, and six or more
        // digits match no branch and return empty.
        String ch = String.valueOf(num);
        String result = "";
        if (ch.length() == 1) {
            result += GetCH(num);
        } else if (ch.length() == 2) {
            // Tens starting with 1 drop the leading one: 15 gives 十五, while 25 gives 二十五 and 20
            // gives 二十.
            if (ch.substring(0, 1).equals("1")) {
                result += "";
            } else {
                result += GetCH(num / 10);
            }

            result += "十";
            result += toChinese(num % 10);
        } else if (ch.length() == 3) {
            result += GetCH(num / 100);
            result += "百";

            num = num % 100;
            // 零 fills a gap only when the remainder is nonzero with fewer digits: 105 gives 一百零五,
            // 110 gives 一百十.
            if (num != 0 && String.valueOf(num).length() < 2) {
                result += "零";
            }

            result += toChinese(num);
        } else if (ch.length() == 4) {
            result += GetCH(num / 1000);
            result += "千";
            num = num % 1000;
            // 1050 leaves 50, two digits, so it gives 一千零五十.
            if (num != 0 && String.valueOf(num).length() < 3) {
                result += "零";
            }

            result += toChinese(num);
        } else if (ch.length() == 5) {

            result += GetCH(num / 10000);
            result += "萬";

            num = num % 10000;
            if (num != 0 && String.valueOf(num).length() < 4) {
                result += "零";
            }

            result += toChinese(num);
        }
        return result;
    }

    public static String toStep(int num) {
        return String.format(Locale.getDefault(), "第%s步：", toChinese(num));
    }

    /**
     * Drops leftover seconds: 3725 gives 1h 2m.
     */
    public static String formatSteamerParamTime(long seconds) {
        return String.format(Locale.getDefault(), "%dh %dm",
                seconds / 3600, seconds % 3600 / 60);
    }

    public static int toHours(long seconds) {
        return (int) TimeUnit.SECONDS.toHours(seconds);
    }

    public static int toRemainderMinute(long seconds) {
        return (int) (seconds % 3600 / 60);
    }

    public static int toSeconds(int hours, int minutes) {
        // 1 hour 30 minutes gives 5400.
        return (int) (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes));
    }
}
