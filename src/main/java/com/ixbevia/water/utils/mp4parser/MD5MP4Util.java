/*
 * Makes a copy of an MP4 whose bytes, and therefore whose MD5, differ from the source by adding a
 * free box with random content at the end. md5VideoFile then reads the duration from the copy and
 * returns a map of beforeMd5, afterMd5, newFilePath, fileSize and fileTime. On any exception it
 * deletes the copy and returns null. fileMd5 is the hashing step for both files.
 */
package com.ixbevia.water.utils.mp4parser;

import com.drew.imaging.mp4.Mp4MetadataReader;
import com.drew.metadata.mp4.Mp4Directory;
import com.ixbevia.water.utils.AppPathUtil;
import com.ixbevia.water.utils.DateUtil;
import com.ixbevia.water.utils.FileSizeUtil;
import com.ixbevia.water.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改视频MD5：复制视频并在末尾追加一个 free 盒子（播放器会跳过），文件内容变化而视频不变
 */
public class MD5MP4Util {

    public static Map<String, String> md5VideoFile(String path) {
        File newFile = null;
        try {
            File oldFile = new File(path);
            // Named by a second-resolution timestamp, so two calls in the same second use the same
            // name, and the second call overwrites the first file.
            newFile = new File(AppPathUtil.getPublicPackageMoviesPath(),
                    "water_md5_" + DateUtil.getCurrentTime("yyyyMMddHHmmss") + ".mp4");
            try (InputStream in = new FileInputStream(oldFile); OutputStream out = new FileOutputStream(newFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                byte[] payload = new byte[16];
                // Random bytes make afterMd5 differ on every run, even for the same source.
                new SecureRandom().nextBytes(payload);
                // Box header: a big-endian 4-byte size of 24 (8 header bytes plus 16 payload
                // bytes), followed by the type free.
                out.write(ByteBuffer.allocate(8).putInt(8 + payload.length).put("free".getBytes("US-ASCII")).array());
                out.write(payload);
            }
            Mp4Directory directory = Mp4MetadataReader.readMetadata(newFile).getFirstDirectoryOfType(Mp4Directory.class);
            // Integer division truncates, so a duration of 95500 at a time scale of 1000 gives 95
            // seconds.
            long seconds = directory.getLong(Mp4Directory.TAG_DURATION) / directory.getLong(Mp4Directory.TAG_TIME_SCALE);

            Map<String, String> map = new HashMap<>();
            map.put("beforeMd5", fileMd5(oldFile));
            map.put("afterMd5", fileMd5(newFile));
            map.put("newFilePath", newFile.getAbsolutePath());
            map.put("fileSize", FileSizeUtil.getAutoFileOrFilesSize(newFile.getAbsolutePath()));
            map.put("fileTime", StringUtil.formatSeconds(seconds));
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            //失败时删除已写出的副本
            if (newFile != null) {
                newFile.delete();
            }
            return null;
        }
    }

    public static String fileMd5(File file) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            // %02x on a byte gives two lowercase digits, with -1 as ff, so 16 digest bytes make 32
            // characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
