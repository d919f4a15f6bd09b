/*
 * Converts between byte arrays and Base64 text, and wraps that conversion around file reading and
 * gzip compression and decompression. decode and encodeToString both use the NO_WRAP flag, so
 * compressForGzip output can be passed straight back to decompressForGzip. Each stream-based
 * method opens its streams in a try block and hands them to closeStream in finally, which
 * tolerates streams that were never created.
 */
package com.velrivik.lib.itv;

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
	 * 字节数组转Base64字符串
	 */
	public static String encodeToString(byte[] bytes) {
		// Null input gives an empty string rather than an exception, so callers can encode without
		// a null check.
		if (bytes == null) {
			return "";
		}

		// NO_WRAP keeps the whole result on one line with no inserted line breaks.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/**
	 * Base64字符串转字节数组
	 */
	public static byte[] decode(String base64Str) {
		// Null or empty text gives a zero-length array; non-empty text that is not valid Base64
		// makes Base64.decode throw IllegalArgumentException.
		if (TextUtils.isEmpty(base64Str)) {
			return new byte[0];
		}

		return Base64.decode(base64Str, Base64.NO_WRAP);
	}

	public static String file2Base64(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		File file = new File(path);
		// A missing file yields the same empty string as an empty path or a read error.
		if (!file.exists()) {
			return "";
		}
		FileInputStream inputStream = null;
		ByteArrayOutputStream byteStream = null;
		try {
			inputStream = new FileInputStream(file);
			byteStream = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int len = 0;
			// read returns -1 at end of file, which ends the loop.
			while ((len = inputStream.read(bytes)) > 0) {
				byteStream.write(bytes, 0, len);
			}
			byte[] data = byteStream.toByteArray();
			byteStream.flush();

			return encodeToString(data);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs after the return inside try as well, so the file is closed on success and on
			// IOException.
			closeStream(byteStream, inputStream);
		}

		return "";
	}

	public static String compressForGzip(String unGzipStr){
		if(TextUtils.isEmpty(unGzipStr)){
			return "";
		}
		ByteArrayOutputStream byteOut = null;
		GZIPOutputStream gzipOut = null;
		try {
			byteOut = new ByteArrayOutputStream();
			gzipOut = new GZIPOutputStream(byteOut);
			// getBytes uses the platform default charset, so the bytes recovered by
			// decompressForGzip must be decoded with the same charset.
			gzipOut.write(unGzipStr.getBytes());
			// finish writes the gzip trailer into byteOut; reading byteOut before this would give
			// an incomplete gzip stream.
			gzipOut.finish();
			// 从压缩流中取出压缩出来的内容
			byte[] data = byteOut.toByteArray();
			byteOut.flush();

			return encodeToString(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeStream(gzipOut, byteOut);
		}
		return "";
	}

	public static byte[] decompressForGzip(String gzipStr){
		if(TextUtils.isEmpty(gzipStr)){
			return new byte[0];
		}
		// Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException, which
		// is caught here and reported as an empty array.
		byte[] compressed;
		try {
			compressed = decode(gzipStr);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return new byte[0];
		}
		ByteArrayOutputStream byteOut = null;
		GZIPInputStream gzipIn = null;
		ByteArrayInputStream byteIn = null;
		try {
			byteOut = new ByteArrayOutputStream();
			byteIn = new ByteArrayInputStream(compressed);
			gzipIn = new GZIPInputStream(byteIn);
			byte[] buffer = new byte[1024];
			int offset;
			// Copies decompressed data in chunks of up to 1024 bytes until the gzip stream reports
			// end of data.
			while ((offset = gzipIn.read(buffer, 0, buffer.length)) > 0) {
				byteOut.write(buffer, 0, offset);
			}
			return byteOut.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeStream(gzipIn, byteIn, byteOut);
		}
		return new byte[0];
	}

	/**
	 * Closes each stream in argument order and skips nulls; a failing close is only printed, so
	 * the remaining streams are still closed.
	 */
	public static void closeStream(Closeable... streams) {
		for (Closeable str : streams) {
			if (str != null) {
				try {
					str.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
