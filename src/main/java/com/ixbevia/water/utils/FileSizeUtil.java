/*
 * Measures a file or a whole folder tree in bytes and formats byte counts for display.
 */
package com.ixbevia.water.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {

    //文件或文件夹大小（字节）
    public static long getFileOrFilesSize(File file) {
        // A null or missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then adds 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileOrFilesSize(f);
            }
        }
        return size;
    }

    public static String getAutoFileOrFilesSize(String path) {
        return formatFileSize(getFileOrFilesSize(new File(path)));
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds use 1024: 500 gives 500B, 1536 gives 1.50KB and 3145728 gives 3.00MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }
}
