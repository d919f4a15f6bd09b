/*
 * Static helpers that turn bytes and primitive integers into unsigned ints, longs, hex text,
 * grouped bit strings and big- or little-endian byte arrays. Several methods mask bytes to their
 * low eight bits so that sign extension never leaks into the result.
 */
package com.velrivik.common.utils;

/**
 * @description:二进制工具类
 */

public class BinaryUtils {

    /**
     * 把byte转成int
     */
    public static int byte2Int(byte in) {
        // Masks off sign extension: byte -1 (0xFF) widens to int -1 but yields 255 here.
        return in & 0xFF;
    }

    /**
     * 把byte转换成16进制字符串
     */
    public static String byte2HexString(byte in) {
        // There is no zero padding, so byte 0x0A gives "a", not "0a".
        return Integer.toHexString(byte2Int(in));
    }

    /**
     * 按长度获取byte的值,再转换成long
     */
    public static long bytes2long(byte[] in, int offset, int length) {
        if (in == null) {
            return 0;
        }
        long out = 0;
        for (int i = offset; i < offset + length; i++) {
            // Bytes accumulate big-endian, so {0x01, 0x02} gives (1 << 8) | 2 = 258; with more
            // than 8 bytes the earliest bytes shift out of the long.
            out = out << 8 | byte2Int(in[i]);
        }
        return out;
    }

    /**
     * 获取指定长度指定分割符的byte并转成16进制字符串
     */
    public static String bytes2HexString(byte[] in, int offset, int length, String splice) {
        if (in == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            // The separator also follows the last byte, so {0x01, 0xFF} with ":" gives "1:ff:".
            sb.append(Integer.toHexString(byte2Int(in[i]))).append(splice);
        }
        return sb.toString();
    }

    /**
     * 把byte转换成2进制字符串，并按bit位分割数字
     */
    public static String byte2binaryString(byte in) {
        StringBuilder sb = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            sb.append((in >> i) & 0x01);
            // A comma goes after every four bits except the last group, so byte 5 gives 0000,0101.
            if (i % 4 == 0 && i > 0) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 把short转换成2进制字符串，并按bit位分割数字
     */
    public static String short2binaryString(short in) {
        StringBuilder sb = new StringBuilder();
        for (int i = 15; i >= 0; i--) {
            sb.append((in >> i) & 0x01);
            if (i % 4 == 0 && i > 0) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 把int转换成2进制字符串，并按bit位分割数字
     */
    public static String int2binaryString(int in) {
        StringBuilder sb = new StringBuilder();
        for (int i = 31; i >= 0; i--) {
            sb.append((in >> i) & 0x01);
            if (i % 4 == 0 && i > 0) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 把long转换成2进制字符串，并按bit位分割数字
     */
    public static String long2binaryString(long in) {
        StringBuilder sb = new StringBuilder();
        for (int i = 63; i >= 0; i--) {
            sb.append((in >> i) & 0x01);
            if (i % 4 == 0 && i > 0) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 两个byte合并成一个short(大端模式)
     */
    public static short bytes2short(byte high, byte low) {
        // low is masked so its sign bits can't overwrite high's byte: high 0x01 with low (byte)
        // 0xFF gives 256 | 255 = 511, where the unmasked form would give -1.
        return (short) (high << 8 | low & 0xFF);
    }

    /**
     * 把short转换成byte数组(大端模式)
     */
    public static byte[] short2BytesBigEndian(short in) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) (in >> 8);
        bytes[1] = (byte) (in);
        return bytes;
    }

    /**
     * 把long转换成byte数组(小端模式)
     */
    public static byte[] long2bytes(long num) {
        byte[] byteNum = new byte[8];
        for (int i = 0; i < 8; i++) {
            int offset = i * 8;
            // Byte i holds bits 8i to 8i+7, so the least significant byte lands at index 0; for
            // example, 258 gives {2, 1, 0, 0, 0, 0, 0, 0}.
            byteNum[i] = (byte) ((num >> offset) & 0xff);
        }
        return byteNum;
    }
}
