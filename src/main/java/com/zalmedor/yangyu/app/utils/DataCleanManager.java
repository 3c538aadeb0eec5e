/*
 * Measures and clears the app's internal cache folder and, only while external storage is mounted,
 * its external cache folder. getTotalCacheSize adds the byte sizes of both trees, found by
 * recursion, and formats the sum. clearAllCache empties the same folders depth-first.
 */
package com.zalmedor.yangyu.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal cache and, when mounted, external cache).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    // Deletes what the folder holds; the folder itself stays.
    private static void deleteDir(File dir) {
        // A null folder, or a listFiles of null (not a directory or not readable), means there is
        // nothing to delete.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied first, so its own delete can succeed. A failed delete is
            // ignored and the loop goes on.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes. A plain file counts as its length.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // e.g. 0 -> "0KB", 1536 -> "1.5KB", 3145728 -> "3MB"
    private static String getFormatSize(long size) {
        String[] units = {"KB", "MB", "GB"};
        // The first division makes KB the smallest unit. Dividing by 1024 always gives a finite
        // decimal, so BigDecimal.divide never throws here.
        BigDecimal value = new BigDecimal(size).divide(new BigDecimal(1024));
        int unit = 0;
        // GB is the last unit, so larger sizes show as thousands of GB.
        while (value.compareTo(new BigDecimal(1024)) >= 0 && unit < units.length - 1) {
            value = value.divide(new BigDecimal(1024));
            unit++;
        }
        // Two decimals, rounded half-up, then trailing zeros dropped. Example: 1025 bytes is
        // 1.0009765625, which becomes 1.00 and then "1KB".
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
