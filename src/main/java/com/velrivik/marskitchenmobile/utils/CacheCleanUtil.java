package com.velrivik.marskitchenmobile.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cached files.
 */
public class CacheCleanUtil {

    /**
     * Deletes everything under the app's internal cache directory (/data/data/<package>/cache).
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    /**
     * Depth first, because File.delete fails on a non-empty directory. The directory passed in is
     * never deleted here, only its contents.
     */
    private static void deleteFilesIn(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        // listFiles gives null for a plain file, a missing directory or an I/O error.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesIn(file);
            }
            file.delete();
        }
    }
}
