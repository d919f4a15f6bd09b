/*
 * Encodes seven typed data points with ITVTools.parseHex, checks the first bytes of the hex text,
 * then decodes those bytes with getPoints and checks that every value comes back in the same
 * order. The points cover an unsigned byte above 127, a negative short and int, an int beyond the
 * signed 32-bit range, a float, multi-byte text and a raw byte array written as hex.
 */
package com.velrivik.lib.itv;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The data point codec: what parseHex writes, getPoints reads back, signs and lengths included. */
@RunWith(RobolectricTestRunner.class)
public class ITVToolsTest {

    @Test
    public void pointsSurviveTheRoundTrip() {
        List<TBAttribute> sent = Arrays.asList(
                TBAttribute.newTBAttribute(1, DataTypeEnum.BYTE, 200),
                TBAttribute.newTBAttribute(2, DataTypeEnum.SIGNED_SHORT, -300),
                TBAttribute.newTBAttribute(3, DataTypeEnum.INT, 3000000000L),
                TBAttribute.newTBAttribute(4, DataTypeEnum.SIGNED_INT, -5),
                TBAttribute.newTBAttribute(5, DataTypeEnum.FLOAT, 1.5f),
                TBAttribute.newTBAttribute(6, DataTypeEnum.VARCHAR, "蒸鱼"),
                TBAttribute.newTBAttribute(7, DataTypeEnum.BYTE_ARRAY, "0AFF"));
        String hex = ITVTools.parseHex(sent, null);
        // The first point is eight hex digits, which is four bytes, and 200 is C8 in hex, so a
        // byte value above 127 travels in a single byte without turning negative.
        assertEquals("0001" + "01" + "C8", hex.substring(0, 8));

        List<TBAttribute> read = ITVTools.getPoints(Tools.hexStringToBytes(hex));
        assertEquals(7, read.size());
        // The expected value is a boxed Integer 200, so BYTE must decode unsigned rather than as
        // the byte -56.
        assertEquals(200, read.get(0).getV());
        assertEquals(-300, read.get(1).getV());
        // 3000000000 is larger than Integer.MAX_VALUE, so INT must decode to a Long for this
        // equality to hold.
        assertEquals(3000000000L, read.get(2).getV());
        assertEquals(-5, read.get(3).getV());
        assertEquals(1.5f, read.get(4).getV());
        assertEquals("蒸鱼", read.get(5).getV());
        assertEquals("0AFF", read.get(6).getV());
    }
}
