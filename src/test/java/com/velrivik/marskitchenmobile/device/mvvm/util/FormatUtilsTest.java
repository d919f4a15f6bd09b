/*
 * Feeds second counts to the steamer's and range hood's formatters and compares the texts they
 * return.
 */
package com.velrivik.marskitchenmobile.device.mvvm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The steamer's and range hood's time texts, as their pages show a remaining run time. */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void steamWorkTimeShowsHoursAndMinutesDroppingSeconds() {
        // 3725 s is 1 h, 2 min and 5 s, and the 5 s are dropped; 59 s also drops to zero minutes.
        assertEquals("1小时2分钟", SteamFormatUtils.formatDisplayWorkTime(3725));
        assertEquals("0小时0分钟", SteamFormatUtils.formatDisplayWorkTime(59));
    }

    @Test
    public void ventilatorCountdownShowsHoursOnlyWhenThereAreSome() {
        assertEquals("01:02:05", VentilatorFormatUtils.convertFromSecond(3725));
        // 125 s is 2 min 5 s, under an hour, so only two-digit minutes and seconds are shown.
        assertEquals("02:05", VentilatorFormatUtils.convertFromSecond(125));
        // The same 3725 s gives hours and minutes only, with no seconds.
        assertEquals("01h02m", VentilatorFormatUtils.transRunPeriod(3725));
    }
}
