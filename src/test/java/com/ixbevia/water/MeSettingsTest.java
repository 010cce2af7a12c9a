package com.ixbevia.water;

import static com.ixbevia.water.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevia.water.activity.FeedbackInfoActivity;
import com.ixbevia.water.activity.LoginPhoneActivity;
import com.ixbevia.water.activity.MainActivity;
import com.ixbevia.water.activity.PayActivity;
import com.ixbevia.water.activity.SettingMainActivity;
import com.ixbevia.water.activity.VipDatePayActivity;
import com.ixbevia.water.activity.WaterRecordActivity;
import com.ixbevia.water.activity.WebViewActivity;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.AppPathUtil;
import com.ixbevia.water.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = device();
    }

    /**
     * Takes any root, so the Me tab's fields can be read from the window's decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static MainActivity meTab() throws Exception {
        MainActivity main = open(MainActivity.class);
        // The tab tap goes through click(), so the tab must be shown with a size.
        click(main.findViewById(R.id.tabMe_textView));
        return main;
    }

    @Test
    public void meTabShowsTheUserAndOpensItsEntries() throws Exception {
        String phone = login(server);
        MainActivity main = meTab();
        // The phone text fills in once the user info answer arrives; 2 s more let delayed updates
        // settle.
        until(() -> text(main.getWindow().getDecorView(), R.id.phone_textview).equals(phone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View me = main.getWindow().getDecorView();
        assertEquals(String.valueOf(SpUtil.getUserInfoBean(main).getUdid()), text(me, R.id.udid_textView));
        // A new user shows 3 uses left, none used, no VIP end date, an ordinary member type, and
        // the pay entry visible.
        assertEquals("3", text(me, R.id.leftCount_textView));
        assertEquals("0", text(me, R.id.dealCount_textView));
        assertEquals("未开通特权会员", text(me, R.id.vipEndTime_textView));
        assertEquals("普通会员", text(me, R.id.vipType_textView));
        assertEquals(View.VISIBLE, me.findViewById(R.id.pay_constraint).getVisibility());

        // Parallel arrays: tapping ids[i] must start screens[i].
        int[] ids = {R.id.setting_imageView, R.id.pay_imageView, R.id.line3, R.id.line4};
        Class<?>[] screens = {SettingMainActivity.class, PayActivity.class, VipDatePayActivity.class, WaterRecordActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(me.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void payEntriesHiddenWhenThePackageIsOff() throws Exception {
        login(server);
        JSONObject off = packageOff(server);
        try {
            View me = meTab().getWindow().getDecorView();
            // Off hides pay_constraint and lines one to three, but line4, the records entry, stays
            // visible.
            until(() -> me.findViewById(R.id.pay_constraint).getVisibility() == View.GONE);
            for (int id : new int[]{R.id.line1, R.id.line2, R.id.line3}) {
                assertEquals(View.GONE, me.findViewById(id).getVisibility());
            }
            assertEquals(View.VISIBLE, me.findViewById(R.id.line4).getVisibility());
        } finally {
            server.settings.getJSONArray("offPackages").remove(off);
        }
    }

    /**
     * Recursive byte total: a file counts its length and a directory the sum of its children.
     * listFiles returns null for a plain file, which ends the recursion.
     */
    private static long size(File f) {
        long n = f.isFile() ? f.length() : 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) {
                n += size(c);
            }
        }
        return n;
    }

    @Test
    public void settingsCacheSizeAndClearing() throws Exception {
        // A 3 MiB video and a 1000-byte cache file add 3146728 bytes, which alone would read
        // 3.00MB. Whatever the folders already held is added too.
        File video = new File(AppPathUtil.getPublicPackageMoviesPath(), "saved.mp4");
        File cached = new File(app().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1000]);
        }
        SettingMainActivity settings = open(SettingMainActivity.class);
        // The expected figure sums the internal cache, the public movies folder, and the external
        // cache when one exists, in MiB with two decimals.
        long expected = size(app().getCacheDir()) + size(video.getParentFile()) + (app().getExternalCacheDir() == null ? 0 : size(app().getExternalCacheDir()));
        assertEquals(String.format("%.2fMB", expected / 1048576.0), text(settings.getWindow().getDecorView(), R.id.cacheSize_textview));

        click(settings.findViewById(R.id.cacheSize_constrain));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.positive_button));
        // Confirming deletes both files and the label drops to 0B.
        assertFalse(video.exists() || cached.exists());
        assertEquals("0B", text(settings.getWindow().getDecorView(), R.id.cacheSize_textview));
    }

    @Test
    public void settingsPagesFeedbackVersionAndLogout() throws Exception {
        login(server);
        SettingMainActivity settings = open(SettingMainActivity.class);
        int[] pages = {R.id.aboutUs_constrain, R.id.privacyPolicy_constrain, R.id.userPolicy_constrain};
        String[] urls = {ApiConstantParam.Html_AboutUsDesrcHtml, ApiConstantParam.Html_AppPrivacyPolicyHtml, ApiConstantParam.Html_AppUserPolicyHtml};
        // Parallel arrays: each page entry must open WebViewActivity with the matching URL in
        // bundleData.
        for (int i = 0; i < pages.length; i++) {
            click(settings.findViewById(pages[i]));
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("bundleData"));
        }
        click(settings.findViewById(R.id.feedback_constrain));
        assertEquals(FeedbackInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The version tap waits until the latest dialog has closed; until() fails after 10 s
        // otherwise.
        until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        click(settings.findViewById(R.id.version_constraint));
        // With lastVersion at its usual code 1, the check reports the app as current through a
        // toast.
        assertEquals("当前已是最新版本", toast());

        JSONObject last = server.settings.getJSONObject("lastVersion");
        last.put("versionCode", 2);
        last.put("versionName", "2.0");
        try {
            SettingMainActivity again = open(SettingMainActivity.class);
            // A screen opened while version 2 is listed shows the new-version marker, and apart()
            // checks that it doesn't overlap the version label.
            until(() -> again.findViewById(R.id.newVersion_textView).getVisibility() == View.VISIBLE);
            assertTrue(apart(again.findViewById(R.id.version_textView), again.findViewById(R.id.newVersion_textView)));
            click(again.findViewById(R.id.version_constraint));
            assertEquals("有新版本2.0可以更新", dialog());
        } finally {
            last.put("versionCode", 1);
            last.put("versionName", "1.0");
        }

        // Logout uses the first settings screen; confirming clears the stored user and starts the
        // login screen.
        click(settings.findViewById(R.id.logout_textView));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        assertFalse(SpUtil.isLogin(settings));
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackReachesTheServerAndEmptyIsRefused() throws Exception {
        FeedbackInfoActivity feedback = open(FeedbackInfoActivity.class);
        // Empty feedback is refused with a toast. A filled one is sent, the screen finishes, and
        // the server's feedbacks contain the text.
        click(feedback.findViewById(R.id.submit_button));
        assertEquals("请输入反馈内容", toast());
        ((TextView) feedback.findViewById(R.id.feedback_editText)).setText("希望支持更多平台");
        click(feedback.findViewById(R.id.submit_button));
        until(feedback::isFinishing);
        assertTrue(server.feedbacks().contains("希望支持更多平台"));
    }

    @Test
    public void webPageShowsItsTitleAndLoadsItsUrl() {
        // mytitle becomes the title bar text and bundleData the URL the WebView loads; the shadow
        // records the last loaded URL.
        Intent intent = new Intent(app(), WebViewActivity.class);
        intent.putExtra("mytitle", "关于我们");
        intent.putExtra("bundleData", ApiConstantParam.Html_AboutUsDesrcHtml);
        WebViewActivity page = open(WebViewActivity.class, intent);
        assertEquals("关于我们", page.mTitleBar.getTitle().getText().toString());
        assertEquals(ApiConstantParam.Html_AboutUsDesrcHtml, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
