/*
 * Converts byte arrays, file contents and strings to Base64 text and back, using Android's Base64
 * with NO_WRAP and java.util.zip gzip streams. compressForGzip and decompressForGzip form a pair:
 * the first gzips a string's bytes and Base64-encodes the result, and the second reverses both
 * steps. The file and gzip helpers catch I/O errors, print them and return an empty result. Each
 * of them closes its streams through closeStream in a finally block.
 */
package com.lib.itv;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Base64Util {

    /**
     * A null array gives "" instead of throwing. NO_WRAP keeps the output on one line, with no
     * line breaks inserted into long results.
     */
    public static String encodeToString(byte[] data) {

        if (data == null) {
            return "";
        } else {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }

    }

    public static byte[] decode(String base64) {
        // Null or "" gives an empty array. Malformed Base64 is not caught here: Base64.decode
        // throws IllegalArgumentException to the caller.
        if (TextUtils.isEmpty(base64)) return new byte[0];
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    /**
     * 文件流转base64
     */
    public static String file2Base64(String pathName) {
        if (TextUtils.isEmpty(pathName))
            return "";
        File file = new File(pathName);
        // A missing path returns "". An empty file also ends as "", because the Base64 of zero
        // bytes is empty, so callers cannot tell the two apart.
        if (!file.exists()) return "";
        FileInputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream();

            int len = 0;
            byte[] tmpBuff = new byte[1024];
            // Reads 1024 bytes at a time until read returns -1 at end of file. The whole file is
            // held in memory before encoding.
            while ((len = inputStream.read(tmpBuff)) > 0) {
                byteArrayOutputStream.write(tmpBuff, 0, len);
            }
            byte[] buffer2 = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            return encodeToString(buffer2);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeStream(byteArrayOutputStream, inputStream);
        }
    }

    public static String compressForGzip(String targetStr) {
        if (TextUtils.isEmpty(targetStr)) return "";
        GZIPOutputStream gzipOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            // decompressForGzip returns raw bytes, so callers must decode them with the same
            // charset.
            gzipOutputStream.write(targetStr.getBytes());
            // 写完压缩数据和尾部后再取字节
            gzipOutputStream.finish();
            byte[] target = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            return encodeToString(target);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeStream(gzipOutputStream, byteArrayOutputStream);
        }
    }

    public static byte[] decompressForGzip(String targetStr) {
        // The input is expected to be Base64 of gzip data, as produced by compressForGzip. Invalid
        // gzip or Base64 gives an empty result.
        if (TextUtils.isEmpty(targetStr)) return new byte[0];
        ByteArrayOutputStream byteArrayOutputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        GZIPInputStream gzipInputStream = null;
        try {
            byte[] bytes = decode(targetStr);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            gzipInputStream = new GZIPInputStream(byteArrayInputStream);
            byte[] buffer = new byte[1024];
            int offset = -1;
            // Copies the inflated bytes in chunks of up to 1024 until read returns -1 at the end
            // of the gzip data.
            while ((offset = gzipInputStream.read(buffer, 0, buffer.length)) > 0) {
                byteArrayOutputStream.write(buffer, 0, offset);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            closeStream(gzipInputStream, byteArrayInputStream, byteArrayOutputStream);
        }

    }

    /**
     * Each stream is closed on its own. A failing close is printed and the loop goes on to the
     * rest. Nulls are skipped, so callers can pass streams that were never opened because an
     * exception came first.
     */
    public static void closeStream(Closeable... streams) {
        for (Closeable closeable : streams) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
