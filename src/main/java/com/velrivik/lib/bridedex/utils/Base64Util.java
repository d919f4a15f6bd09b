/*
 * Turns a bitmap into Base64 text of its JPEG encoding, and returns null for a null bitmap.
 */
package com.velrivik.lib.bridedex.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片与Base64文本的转换
 */
public class Base64Util {

    /**
     * 以JPEG压缩后编码为Base64（不换行）
     */
    public static String bitmap2Base64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail at the largest size. Any alpha channel is lost because
        // JPEG does not store one.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP leaves out line breaks, so the result is one continuous line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
