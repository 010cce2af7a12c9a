package com.ixbevia.water.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import org.xutils.x;

public class AppPathUtil {

    //外部存储/包名/Movies，不存在则创建
    public static String getPublicPackageMoviesPath() {
        File dir = new File(Environment.getExternalStorageDirectory(),
                x.app().getPackageName() + File.separator + Environment.DIRECTORY_MOVIES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    //将视频登记到系统相册
    public static void addVideoCamera(Activity activity, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, file.lastModified());
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
