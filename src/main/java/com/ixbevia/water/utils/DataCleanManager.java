/*
 * Sizes and clears three places: the internal cache, the external cache and the package Movies
 * folder. getTotalCacheSize sums and formats their sizes. clearAllCache deletes everything inside
 * them but keeps the folders themselves.
 */
package com.ixbevia.water.utils;

import java.io.File;

import org.xutils.x;

/**
 * 缓存：应用缓存目录和解析、修改后保存的视频
 */
public class DataCleanManager {

    private static File[] cacheDirs() {
        // The external cache can be null; FileSizeUtil and deleteChildren both return early for
        // null.
        return new File[]{x.app().getCacheDir(), x.app().getExternalCacheDir(),
                new File(AppPathUtil.getPublicPackageMoviesPath())};
    }

    public static String getTotalCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += FileSizeUtil.getFileOrFilesSize(dir);
        }
        return FileSizeUtil.formatFileSize(size);
    }

    public static void clearAllCache() {
        for (File dir : cacheDirs()) {
            deleteChildren(dir);
        }
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children go first because a folder must be empty before File.delete can remove it.
            deleteChildren(f);
            f.delete();
        }
    }
}
