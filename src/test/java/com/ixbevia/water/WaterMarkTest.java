/*
 * Tests the watermark flow: the platform grid and clipboard offer on the main screen's watermark
 * tab; turning a pasted share link into a downloaded, saved video; the refusals for empty,
 * linkless, failing and out-of-uses input; and the paged record list. share(n) serves a small
 * video site from a local HttpServer shared by all tests in the class. ApiServer's /core/analyse
 * fetches that page, takes its <video> src and stores a record. Tests copy share text to the
 * clipboard, open a screen, and wait for the toasts, dialogs and files the app produces.
 */
package com.ixbevia.water;

import static com.ixbevia.water.Host.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbevia.water.activity.MainActivity;
import com.ixbevia.water.activity.VipDatePayActivity;
import com.ixbevia.water.activity.WaterCoreActivity;
import com.ixbevia.water.activity.WaterRecordActivity;
import com.ixbevia.water.bean.AnalyseVideoReqBean;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.AppPathUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WaterMarkTest {

    /**
     * The body served as the video; tests compare the saved file with these bytes, so the content
     * itself does not matter.
     */
    private static final byte[] VIDEO = "not really an mp4, but the bytes the link served".getBytes(StandardCharsets.UTF_8);
    private static HttpServer site;
    private ApiServer server;

    /** A video platform on this machine: /share/N is the shared page, /video.mp4 its video. */
    private static String share(int n) throws Exception {
        // Created on the first call and kept in a static field, so every share link in this class
        // points at one port, and share(111) gives the same text each time it is called.
        if (site == null) {
            // Port 0 lets the system pick a free port, which is read back through getAddress when
            // the link is built.
            site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            site.createContext("/", ex -> {
                // Only /video.mp4 returns the video; every other path, /share/N included, gets a
                // page whose <video> tag carries a relative src and poster, and whose title
                // contains the path.
                boolean video = ex.getRequestURI().getPath().equals("/video.mp4");
                byte[] body = video ? VIDEO : ("<html><head><title>第" + ex.getRequestURI().getPath() + "个视频</title></head><body>"
                        + "<video poster=\"/cover.jpg\" src=\"/video.mp4\"></video></body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", video ? "video/mp4" : "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            site.start();
        }
        // The link sits inside surrounding text, as in a real share; ApiServer's LINK pattern
        // picks it out and stops at the space after the number.
        return "看看这个视频 http://127.0.0.1:" + site.getAddress().getPort() + "/share/" + n + " 复制此链接，打开抖音";
    }

    @AfterClass
    public static void stopSite() {
        if (site != null) {
            // stop(0) closes at once, without waiting for open exchanges to finish.
            site.stop(0);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = device();
    }

    private static void copy(String text) {
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    private static File[] movies() {
        // listFiles returns null while the directory does not exist yet, which the waits below
        // allow for.
        return new File(AppPathUtil.getPublicPackageMoviesPath()).listFiles();
    }

    @Test
    public void watermarkTabShowsPlatformsOffersTheClipboardAndSubmits() throws Exception {
        String text = share(1);
        copy(text);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tabWater_textView));
        // The tab's views are built after the click, so the wait checks both that the grid exists
        // and that its adapter is set.
        until(() -> main.findViewById(R.id.videoIconList) != null && ((GridView) main.findViewById(R.id.videoIconList)).getAdapter() != null);
        GridView grid = main.findViewById(R.id.videoIconList);
        assertEquals(4, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("快手", ((TextView) item.findViewById(R.id.videoText)).getText().toString());

        // Leaving the tab and coming back offers the clipboard again; after about 600 ms a dialog
        // shows the copied text, and accepting it fills the link field.
        click(main.findViewById(R.id.tabMain_textView));
        click(main.findViewById(R.id.tabWater_textView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(text, dialog());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        TextView field = main.findViewById(R.id.url_editText);
        assertEquals(text, field.getText().toString());

        click(main.findViewById(R.id.submit_button));
        Intent core = shadowOf(main).getNextStartedActivity();
        assertEquals(WaterCoreActivity.class.getName(), core.getComponent().getClassName());
        // The field's text travels as the urlCopy extra; with an empty field, the next started
        // intent carries no such extra.
        assertEquals(text, core.getStringExtra("urlCopy"));
        field.setText("");
        click(main.findViewById(R.id.submit_button));
        assertNull(shadowOf(main).getNextStartedActivity().getStringExtra("urlCopy"));

        // turned or restored, the home screen shows one tab
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        click(turned.get().findViewById(R.id.tabWater_textView));
        turned.recreate();
        idle();
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab.getId() == R.id.main_frameLayout && !tab.isHidden()).count());
    }

    @Test
    public void pastedLinkIsResolvedDownloadedAndSaved() throws Exception {
        // /core/analyse is on ApiServer's login-only list, so without a login the server answers
        // 403.
        login(server);
        String text = share(2);
        copy(text);
        WaterCoreActivity core = open(WaterCoreActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(text, dialog());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        // The file is read only once its length equals VIDEO's, so the byte comparison below never
        // runs on a partly written download.
        until(() -> movies() != null && movies().length == 1 && movies()[0].length() == VIDEO.length);
        File saved = movies()[0];
        assertTrue(saved.getName().startsWith("water_resolver_"));
        assertArrayEquals(VIDEO, Files.readAllBytes(saved.toPath()));

        // Saving to the album toasts success and hands the file's path to the media scanner; the
        // help dialog names the app's Movies folder.
        click(core.findViewById(R.id.btn_saveVideo));
        assertEquals("保存相册成功", toast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        click(core.findViewById(R.id.questionHelp_constraint));
        assertTrue(dialog().contains("/com.ixbevia.water/Movies/"));

        WaterRecordActivity records = open(WaterRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.water_RecyclerView);
        until(() -> list.getAdapter().getItemCount() == 1);
        // Lets the RecyclerView lay out, so the first row's view holder exists before it is
        // clicked.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        click(holder.itemView.findViewById(R.id.video_imageView));
        // The row's video opens a dialog saying the file exists, followed by its path; once the
        // file is deleted, the play button reports it missing with the same path.
        assertEquals("文件存在" + saved.getAbsolutePath(), dialog());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(saved.delete());
        click(holder.itemView.findViewById(R.id.play_imageButton));
        assertEquals("文件不存在" + saved.getAbsolutePath(), dialog());
    }

    @Test
    public void analyseRefusalsAndNoUsesLeft() throws Exception {
        login(server);
        WaterCoreActivity core = open(WaterCoreActivity.class);
        // An empty field is refused by a toast asking for the copied link, and saving before any
        // analysis by a toast saying to submit first.
        click(core.findViewById(R.id.submit_button));
        assertEquals("请输入视频复制链接", toast());
        click(core.findViewById(R.id.btn_saveVideo));
        assertEquals("请先提交解析，然后保存至相册", toast());
        TextView field = core.findViewById(R.id.url_editText);
        // Text with no http or https link makes ApiServer.analyse answer stateCode 0 with its
        // no-link message, which is shown in a dialog.
        field.setText("没有链接的分享文字");
        click(core.findViewById(R.id.submit_button));
        waitDialog("未找到视频链接");
        // A link whose fetch throws or does not return 200 makes analyse answer stateCode 0 with
        // its parse-failed message.
        field.setText("http://127.0.0.1:9/gone");
        click(core.findViewById(R.id.submit_button));
        waitDialog("视频解析失败");

        // With no uses left and no running VIP, analyse answers stateCode 2, and opening the core
        // screen with a link then starts the VIP purchase screen.
        loginWithUses(server, 0);
        core = open(WaterCoreActivity.class, new Intent(app(), WaterCoreActivity.class).putExtra("urlCopy", share(3)));
        assertEquals(VipDatePayActivity.class.getName(), started(core).getComponent().getClassName());
    }

    private static void drag(View view, float fromY, float toY) {
        // Sends a down, two moves and an up at x 100 over 150 ms of event time: 400 to 100 pulls
        // up and 100 to 400 pulls down. The looper then advances 2.1 s so the work posted for the
        // gesture runs before the caller checks.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void recordsPageByPullAndReopenTheirText() throws Exception {
        loginWithUses(server, 11);
        AtomicInteger answered = new AtomicInteger();
        // Each request waits for its own answer before the next is sent, so record ids 1 to 11
        // follow i and the one made from share(111) is the newest.
        for (int i = 1; i <= 11; i++) {
            AnalyseVideoReqBean req = new AnalyseVideoReqBean();
            req.setUrlContent(share(100 + i));
            HttpUtil http = new HttpUtil(null, ApiConstantParam.Core_Analyse, req, true);
            http.sendPost(new RequestCallBack<String>(http) {
                @Override
                public void onMySuccess(String data) {
                    answered.incrementAndGet();
                }
            });
            final int sent = i;
            until(() -> answered.get() == sent);
        }

        WaterRecordActivity records = open(WaterRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.water_RecyclerView);
        View pull = records.findViewById(R.id.refreshLayout);
        // ApiServer lists a user's records newest first and slices them per page. With ten per
        // page, page 2 starts at index 10 and holds one record, and page 3 starts past the end and
        // comes back empty, which gives the no-more-data toast.
        until(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the last row first makes the upward drag count as a pull at the bottom of
        // the list.
        list.scrollToPosition(9);
        idle();
        drag(pull, 400, 100);
        until(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        idle();
        drag(pull, 400, 100);
        until(() -> "没有数据了".equals(toast()));
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        idle();
        // A pull down from the top reloads page 1, which drops the list back to ten rows.
        drag(pull, 100, 400);
        until(() -> list.getAdapter().getItemCount() == 10);

        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // A holder for the second row shows that the first row does not fill the whole list.
        assertTrue("a row is as high as its content", list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(((TextView) holder.itemView.findViewById(R.id.url_textView)).getText().toString().endsWith("/share/111"));
        click(holder.itemView.findViewById(R.id.submit_textView));
        Intent again = shadowOf(records).getNextStartedActivity();
        assertEquals(WaterCoreActivity.class.getName(), again.getComponent().getClassName());
        // The extra is the full share text, not only the link, so it equals what share(111)
        // returns.
        assertEquals(share(111), again.getStringExtra("urlCopy"));
        click(holder.itemView.findViewById(R.id.play_imageButton));
    }
}
