package com.ixbevia.water;

import static com.ixbevia.water.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevia.water.activity.MainActivity;
import com.ixbevia.water.activity.Md5CoreActivity;
import com.ixbevia.water.activity.TestActivity;
import com.ixbevia.water.activity.VipDatePayActivity;
import com.ixbevia.water.activity.WaterCoreActivity;
import com.ixbevia.water.activity.WebViewActivity;
import com.ixbevia.water.dialog.MyBannerAlertDialog;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.SpKey;
import com.ixbevia.water.utils.SpUtil;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set fresh in setUp; tests read and change its settings JSON to steer what the app is told.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // device() must run before any screen opens. It mounts storage, grants storage
        // permissions, rebinds xUtils to this test's Application, consumes pending activity starts
        // and starts the server.
        server = device();
    }

    /**
     * Assumes id names a TextView in the main activity's tree; the cast fails if it names anything
     * else.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Scans every dialog Robolectric recorded as shown and keeps the last one whose message starts
     * with the agreement's welcome text. The ternary keeps the earlier match when a dialog doesn't
     * qualify, and the result is null when none does.
     */
    private static Dialog agreement() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(R.id.msg_textView);
            found = msg != null && msg.getText().toString().startsWith("欢迎使用去水印大大师") ? d : found;
        }
        return found;
    }

    @Test
    public void firstRunAgreement() throws Exception {
        // With no AgreeAPP flag stored yet, opening the main screen shows the agreement at once.
        MainActivity main = open(MainActivity.class);
        Dialog agreement = agreement();
        assertTrue(agreement.isShowing());
        click(agreement.findViewById(R.id.tv_alertred));
        // getNextStartedActivity consumes this start, so the privacy-link check below sees only
        // the start made by the second link.
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(ApiConstantParam.Html_AppUserPolicyHtml, user.getStringExtra("bundleData"));
        click(agreement.findViewById(R.id.tv_alertred2));
        assertEquals(ApiConstantParam.Html_AppPrivacyPolicyHtml, shadowOf(main).getNextStartedActivity().getStringExtra("bundleData"));
        click(agreement.findViewById(R.id.positive_button));
        // Accepting stores AgreeAPP as true in the app's preferences.
        assertTrue(SpUtil.getBool(main, SpKey.AgreeAPP));

        open(MainActivity.class);
        // A launch after acceptance shows no new agreement, so the last matching dialog is still
        // the first one.
        assertEquals(agreement, agreement());

        // Clearing the flag makes the next launch ask again, and refusing finishes that new
        // activity.
        SpUtil.setBool(main, SpKey.AgreeAPP, false);
        MainActivity refused = open(MainActivity.class);
        click(agreement().findViewById(R.id.negative_button));
        assertTrue(refused.isFinishing());
    }

    /** The server's number, asked the way the app asks. */
    private static String ask(String url) {
        // The AtomicReference carries the value out of the callback; until() keeps idling the main
        // looper until it is set.
        AtomicReference<String> answer = new AtomicReference<>();
        HttpUtil http = new HttpUtil(url);
        http.sendGet(new RequestCallBack<String>(http) {
            @Override
            public void onMySuccess(String data) {
                answer.set(dataContent);
            }
        });
        // A request that never succeeds fails the test here after until()'s 10 s limit.
        until(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void homeBannerCountsCardsAndUpdate() throws Exception {
        // Pre-accepting keeps the agreement dialog away, so the update dialog is the latest one
        // shown.
        SpUtil.setBool(app(), SpKey.AgreeAPP, true);
        // Raising lastVersion to code 2 and name 2.0 makes the launch offer an update. The finally
        // block puts back code 1 and name 1.0 whether or not the dialog appeared.
        JSONObject last = server.settings.getJSONObject("lastVersion");
        last.put("versionCode", 2);
        last.put("versionName", "2.0");
        MainActivity main;
        try {
            main = open(MainActivity.class);
            waitDialog("有新版本2.0可以更新");
        } finally {
            last.put("versionCode", 1);
            last.put("versionName", "1.0");
        }
        // The update's positive button opens the apkUrl from the same lastVersion object as the
        // intent's data.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        assertEquals(last.getString("apkUrl"), shadowOf(main).getNextStartedActivity().getDataString());

        Banner banner = main.findViewById(R.id.banner);
        // The adapter arrives asynchronously, so wait for it before counting pages.
        until(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getRealCount());
        // The ViewPager2's first child is its internal RecyclerView; the holder at the current
        // item is the page a user would see and tap.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(banner.getCurrentItem());
        click(page.itemView);
        assertEquals(ApiConstantParam.Html_AboutUsDesrcHtml, shadowOf(main).getNextStartedActivity().getDataString());

        // Advancing the clock 2 s lets delayed counter updates land before the texts are compared
        // with fresh answers from the same two endpoints.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ask(ApiConstantParam.Public_AppTodayDealBaseNum), text(main, R.id.todaynum_textView));
        assertEquals(ask(ApiConstantParam.Public_AppTotalDealBaseNum), text(main, R.id.totalnum_textView));

        // Parallel arrays: tapping cards[i] must start screens[i]. card4 opens a dialog instead,
        // checked below.
        int[] cards = {R.id.card1, R.id.card2, R.id.card3};
        Class<?>[] screens = {WaterCoreActivity.class, Md5CoreActivity.class, VipDatePayActivity.class};
        for (int i = 0; i < cards.length; i++) {
            click(main.findViewById(cards[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main.findViewById(R.id.card4));
        Dialog learn = ShadowDialog.getLatestDialog();
        assertTrue(learn instanceof MyBannerAlertDialog);
        // Tapping the dialog's image closes it.
        click(learn.findViewById(R.id.learn_imageView));
        assertFalse(learn.isShowing());

        // A newly opened main screen hides card3 once it learns the package is off. The entry is
        // removed in finally so later steps see the package on again.
        JSONObject off = packageOff(server);
        try {
            MainActivity review = open(MainActivity.class);
            until(() -> review.findViewById(R.id.card3).getVisibility() == View.GONE);
        } finally {
            server.settings.getJSONArray("offPackages").remove(off);
        }
    }

    @Test
    public void playerTestScreenStartsWhenItsSurfaceIsCreated() {
        // Every media source reports 60000 ms of duration and a 10 ms preparation delay, so
        // preparation completes well inside the 100 ms idled below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        TestActivity test = open(TestActivity.class);
        assertNotNull(test.findViewById(R.id.seekBar1));
        SurfaceView surface = test.findViewById(R.id.sv);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric creates no real surface, so the test calls each registered callback itself,
        // as the system would when the surface appears.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Playback has started, so the progress bar is INVISIBLE.
        assertEquals(View.INVISIBLE, test.findViewById(R.id.pb).getVisibility());
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        // Destroying the surface after playback saved a position key into the config preferences.
        assertTrue(test.getSharedPreferences("config", 0).contains("position"));

        // a surface gone while the video is still preparing releases the player: it never starts
        TestActivity left = open(TestActivity.class);
        SurfaceView gone = left.findViewById(R.id.sv);
        // Created and destroyed in one go, before the 10 ms preparation can finish.
        for (SurfaceHolder.Callback callback : shadowOf(gone).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(gone.getHolder());
            callback.surfaceDestroyed(gone.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The progress bar is still VISIBLE because playback never began.
        assertEquals(View.VISIBLE, left.findViewById(R.id.pb).getVisibility());
    }
}
