package com.velrivik.recipelib.util;

import java.util.Calendar;

public class DayUtils {

    /**
     * Today's day of the year, 1 to 366.
     */
    public static int getDayOfYear() {
        // Uses the device's default time zone, so the day changes at local midnight.
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }
}
