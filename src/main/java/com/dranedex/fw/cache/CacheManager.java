/*
 * Reports the size of the app's internal and external cache directories and clears them, walking
 * each tree recursively and deleting through CacheUtils.deleteFile.
 */
package com.dranedex.fw.cache;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/**
 * 应用缓存（内部与外部缓存目录，含图片缓存）的大小统计与清除
 */
public class CacheManager {

    public static long getCacheSize(Context context) {
        // Sums the file lengths in both trees; a missing external cache counts as 0.
        return getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
    }

    /**
     * 删除缓存目录里的内容，目录本身保留。耗时操作，应在后台线程调用。
     */
    public static void clearCache(Activity activity) {
        clear(activity.getCacheDir());
        clear(activity.getExternalCacheDir());
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void clear(File dir) {
        // Only the children are deleted, so the cache directories themselves remain; a null or
        // unlistable directory is skipped.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                CacheUtils.deleteFile(child);
            }
        }
    }
}
