/*
 * Tests the MD5-changing flow. A sample video is copied into external storage, picked through a
 * fake MediaStore provider, and copied again by the core screen to a file with a different MD5.
 * The result screen shows, plays and saves that copy, while the server keeps a record of it. setUp
 * copies the sample.mp4 resource to DCIM and registers Gallery under the MediaStore authority.
 * pick() answers the picker intent with a content Uri whose query returns Gallery.path. Also
 * covered are the screen's refusals, the route to the pay screen when no uses are left, and the
 * metadata helper.
 */
package com.ixbevia.water;

import static com.ixbevia.water.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.drew.imaging.mp4.Mp4MetadataReader;
import com.drew.metadata.mp4.Mp4Directory;
import com.ixbevia.water.activity.Md5CoreActivity;
import com.ixbevia.water.activity.Md5ResultDisplayActivity;
import com.ixbevia.water.activity.VipDatePayActivity;
import com.ixbevia.water.dialog.MyBannerAlertDialog;
import com.ixbevia.water.utils.AppPathUtil;
import com.ixbevia.water.utils.FileSizeUtil;
import com.ixbevia.water.utils.MetadataUtil;
import com.ixbevia.water.utils.mp4parser.MD5MP4Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class Md5Test {

    private ApiServer server;
    /**
     * Recreated from the test resource before each test at DCIM/sample.mp4 under external storage.
     */
    private File video;

    /** The device's gallery: a video's content Uri answers its file path in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so pick() can set it before the result is delivered. Null yields an empty cursor,
         * which is the failed-lookup case.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One column per projected name but a single value per row, so this suits only a
            // one-column projection such as the DATA lookup.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (path != null) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = device();
        video = new File(Environment.getExternalStorageDirectory(), "DCIM/sample.mp4");
        video.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/sample.mp4")) {
            Files.copy(in, video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /**
     * The add tap starts a picker for a result. The same intent is also queued as a plain start,
     * and the assert consumes it so later started() calls see only later intents.
     */
    private static void pick(Md5CoreActivity core, String path) throws Exception {
        click(core.findViewById(R.id.img_addVideo));
        Intent picker = shadowOf(core).getNextStartedActivityForResult().intent;
        assertEquals(picker, shadowOf(core).getNextStartedActivity());
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Set before the result arrives, because the Gallery query reads it when the activity
        // resolves the Uri.
        Gallery.path = path;
        // The row id 7 is arbitrary; Gallery ignores the Uri and answers with path.
        shadowOf(core).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));
    }

    private Intent changeMd5() throws Exception {
        login(server);
        Md5CoreActivity core = open(Md5CoreActivity.class);
        pick(core, video.getAbsolutePath());
        assertEquals(View.VISIBLE, core.findViewById(R.id.videoplayer).getVisibility());
        assertEquals(View.GONE, core.findViewById(R.id.img_addVideo).getVisibility());
        // The count of dialogs shown so far is the index of the loading dialog the next tap opens.
        int shown = ShadowDialog.getShownDialogs().size();
        click(core.findViewById(R.id.next_bnt));
        // the file is copied and hashed away from the screen's thread, under a loading dialog
        assertTrue(ShadowDialog.getShownDialogs().get(shown).isShowing());
        return started(core);
    }

    /**
     * TAG_DURATION counts units of which TAG_TIME_SCALE make one second, so the quotient is whole
     * seconds, truncated.
     */
    private static long seconds(File f) throws Exception {
        Mp4Directory d = Mp4MetadataReader.readMetadata(f).getFirstDirectoryOfType(Mp4Directory.class);
        return d.getLong(Mp4Directory.TAG_DURATION) / d.getLong(Mp4Directory.TAG_TIME_SCALE);
    }

    @Test
    public void pickedVideoGetsANewMd5AndItsRecord() throws Exception {
        Intent result = changeMd5();
        assertEquals(Md5ResultDisplayActivity.class.getName(), result.getComponent().getClassName());
        File copy = new File(result.getStringExtra("newFilePath"));
        // The copy lands in the app's public movies folder.
        assertEquals(new File(AppPathUtil.getPublicPackageMoviesPath()), copy.getParentFile());
        // Each hash is recomputed from its own file; they must differ while the duration in
        // seconds stays the same.
        assertEquals(MD5MP4Util.fileMd5(video), result.getStringExtra("beforeMd5"));
        assertEquals(MD5MP4Util.fileMd5(copy), result.getStringExtra("afterMd5"));
        assertNotEquals(result.getStringExtra("beforeMd5"), result.getStringExtra("afterMd5"));
        assertEquals(seconds(video), seconds(copy));
        // fileTime is mm:ss, and "00:0" plus the seconds matches only for a clip under ten
        // seconds.
        assertEquals("00:0" + seconds(video), result.getStringExtra("fileTime"));
        assertEquals(FileSizeUtil.formatFileSize(copy.length()), result.getStringExtra("fileSize"));
        // The server record stored under md5RecordId holds the same new hash.
        assertEquals(result.getStringExtra("afterMd5"), server.md5Record(result.getIntExtra("md5RecordId", 0)).getString("newMd5Str"));
    }

    @Test
    public void md5RefusalsHelpAndNoUsesLeft() throws Exception {
        login(server);
        Md5CoreActivity core = open(Md5CoreActivity.class);
        // Next with no video shows a dialog asking for one first, and the question link opens the
        // help banner dialog.
        click(core.findViewById(R.id.next_bnt));
        assertEquals("请先添加视频", dialog());
        click(core.findViewById(R.id.question_textView));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyBannerAlertDialog);
        // A null gallery path makes reading the video fail at pick time. A path to a missing file
        // is accepted when picked and refused only when next is tapped.
        pick(core, null);
        assertEquals("获取视频失败，请重新选择", dialog());
        pick(core, video.getParent() + "/gone.mp4");
        click(core.findViewById(R.id.next_bnt));
        assertEquals("您选择视频不存在，重新进入选择", dialog());

        // A fresh user with zero free uses is sent to the VIP pay screen instead of getting a
        // copy.
        loginWithUses(server, 0);
        core = open(Md5CoreActivity.class);
        pick(core, video.getAbsolutePath());
        click(core.findViewById(R.id.next_bnt));
        assertEquals(VipDatePayActivity.class.getName(), started(core).getComponent().getClassName());
    }

    @Test
    public void resultScreenShowsPlaysAndSavesTheNewFile() throws Exception {
        Intent intent = changeMd5();
        Md5ResultDisplayActivity result = open(Md5ResultDisplayActivity.class, intent);
        assertEquals(intent.getStringExtra("afterMd5"), ((TextView) result.findViewById(R.id.md5New_textView)).getText().toString());
        assertEquals(intent.getStringExtra("beforeMd5"), ((TextView) result.findViewById(R.id.md5Old_textView)).getText().toString());
        assertEquals(intent.getStringExtra("fileSize"), ((TextView) result.findViewById(R.id.videoSize_textView)).getText().toString());
        assertEquals(intent.getStringExtra("fileTime"), ((TextView) result.findViewById(R.id.videoTime_textView)).getText().toString());

        // Saving shows a toast, hands the path to the media scanner, and later sets newLocalUrl on
        // the server record; until() waits for that last step.
        click(result.findViewById(R.id.save_bnt));
        assertEquals("已保存至相册", toast());
        String path = intent.getStringExtra("newFilePath");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        int id = intent.getIntExtra("md5RecordId", 0);
        until(() -> path.equals(server.md5Record(id).getString("newLocalUrl")));

        // The repeat entry starts the core screen again.
        click(result.findViewById(R.id.countmd5_constraint));
        assertEquals(Md5CoreActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void metadataOfAnMp4AndDegreesToDecimal() throws Exception {
        // Both the sample and a plain text file give an empty metadata result.
        assertTrue(MetadataUtil.metadataExtractor(video.getAbsolutePath()).isEmpty());
        File notVideo = new File(video.getParent(), "note.txt");
        Files.write(notVideo.toPath(), "text".getBytes());
        assertTrue(MetadataUtil.metadataExtractor(notVideo.getAbsolutePath()).isEmpty());
        // result turns degrees, minutes and seconds into decimal degrees: 39 + 54/60 + 15.12/3600
        // = 39.9042. Spaces are optional (116 + 30/60 = 116.5), and a leading minus negates the
        // whole sum (33 + 52/60 + 10.56/3600 = 33.8696).
        assertEquals(39.9042, MetadataUtil.result("39° 54' 15.12\""), 1e-6);
        assertEquals(116.5, MetadataUtil.result("116°30'0\""), 1e-9);
        assertEquals(-33.8696, MetadataUtil.result("-33° 52' 10.56\""), 1e-6);
    }
}
