/*
 * Builds the app's Movies folder path under external storage, creating the folder when it is
 * missing. It also asks the media scanner to index a saved video.
 */
package com.ixbevia.water.utils;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

import org.xutils.x;

public class AppPathUtil {

    //外部存储/包名/Movies，不存在则创建
    public static String getPublicPackageMoviesPath() {
        // Rebuilt on every call, so a folder deleted in between is recreated before the path is
        // returned.
        File dir = new File(Environment.getExternalStorageDirectory(),
                x.app().getPackageName() + File.separator + Environment.DIRECTORY_MOVIES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    //将视频登记到系统相册（媒体库扫描该文件）
    public static void addVideoCamera(Activity activity, String path) {
        // The mime type is fixed at video/mp4, and no completion callback is passed.
        MediaScannerConnection.scanFile(activity, new String[]{path}, new String[]{"video/mp4"}, null);
    }
}
