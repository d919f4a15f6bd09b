/*
 * Computes MD5 digests of strings, taken as UTF-8 bytes, and of file contents read in 8 KB chunks.
 * Both methods take a new MessageDigest on each call and share the same hex encoder.
 */
package com.velrivik.lib.bridedex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为32位小写十六进制
 */
public class MD5 {

    public static String encryptMD5(String text) {
        // Null input gives an empty string, not the digest of empty text.
        if (text == null) {
            return "";
        }
        MessageDigest digest = newDigest();
        // The encoding is fixed to UTF-8, so the digest does not depend on the platform's default
        // charset.
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * @return 文件内容的MD5，读取失败时为null
     */
    public static String getFileMd5(File file) {
        MessageDigest digest = newDigest();
        byte[] buffer = new byte[8 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (IOException e) {
            // Any error while opening or reading the file, including a missing file, gives null.
            e.printStackTrace();
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this case is not expected to occur.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into the range 0-255, e.g. -1 becomes ff.
            // %02x pads each byte to two digits, so 16 bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
