package com.ixbevia.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ixbevia.water.activity.LoginPhoneActivity;
import com.ixbevia.water.activity.MainActivity;
import com.ixbevia.water.activity.SmsCodeActivity;

import org.xutils.x;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Test helpers: the app as a device runs it (storage mounted, storage permissions granted), the stand-in
 * server, and running the main looper until the app's requests have been answered.
 */
public class Host {

    /**
     * Counter that gives each login() a distinct number. It is static and never reset, so numbers
     * keep rising across tests in one run.
     */
    private static int phones = 0;

    public static ApiServer device() throws Exception {
        // Mounted storage plus granted storage permissions let the app's file paths and checks
        // work as on a device.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric makes a new Application for each test; xUtils keeps the first one it was given
        Field xApp = x.Ext.class.getDeclaredField("app");
        xApp.setAccessible(true);
        xApp.set(null, app());
        // Clears any activity starts already queued before the server starts.
        drain();
        return ApiServer.start();
    }

    /** Forgets the activity starts made so far: started() then sees only the next one. */
    public static void drain() {
        // getNextStartedActivity removes each intent. Idling between removals drains starts posted
        // by work that is still pending.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            idle();
        }
    }

    public static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void until(BooleanSupplier condition) {
        until(condition, "");
    }

    public static void until(BooleanSupplier condition, Object what) {
        // Uses a wall-clock deadline, not looper time: answers come from other threads, which need
        // real time, hence the 20 ms sleeps.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The message is built from what only on failure, so an object's toString can report
            // the state at timeout.
            assertTrue("timed out " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one, and returns that intent. */
    public static Intent started(Activity activity) {
        // Peeks first so the intent is taken only once it is there.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Checks that the intent goes to the single home: MainActivity is singleTask, so what stood above it closes. */
    public static void home(Intent intent) throws Exception {
        // Reads the manifest entry, so this checks the declared launch mode, not the running task
        // stack.
        ActivityInfo info = app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(MainActivity.class.getName(), info.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    /** Whether the two views, as drawn, leave each other readable: their rectangles don't overlap. */
    public static boolean apart(View a, View b) {
        idle();
        Rect r = new Rect(), s = new Rect();
        // getGlobalVisibleRect is false for a view not on screen, so a hidden view never counts as
        // apart.
        return a.getGlobalVisibleRect(r) && b.getGlobalVisibleRect(s) && !Rect.intersects(r, s);
    }

    /** A user's tap on a shown view with a size: xUtils drops taps that come within 300 ms of the last one. */
    public static void click(View view) throws InterruptedException {
        // 310 ms clears the 300 ms window with 10 ms to spare.
        Thread.sleep(310);
        idle();
        assertTrue("not shown: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // performClick is true only if a click listener ran.
        assertTrue(view.performClick());
    }

    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown. Otherwise the text is read from tv_toast in the toast's
        // own view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** The message of the latest showing AAMyAlertDialog, or null. */
    public static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null for a dialog that has been closed or has no msg_textView.
        return d == null || !d.isShowing() || d.findViewById(R.id.msg_textView) == null ? null
                : ((TextView) d.findViewById(R.id.msg_textView)).getText().toString();
    }

    public static void waitDialog(String text) {
        // The anonymous object's toString reports the dialog showing at the moment of timeout.
        until(() -> dialog() != null && dialog().contains(text), new Object() {
            public String toString() {
                return "dialog: " + dialog();
            }
        });
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app(), cls));
    }

    /** Logs in a new user who starts with the given number of free uses. */
    public static String loginWithUses(ApiServer server, int uses) throws Exception {
        // The free count is set only while the user is created, then restored in finally.
        int free = server.settings.getIntValue("freeCount");
        server.settings.put("freeCount", uses);
        try {
            return login(server);
        } finally {
            server.settings.put("freeCount", free);
        }
    }

    /** Lists this package as "off" (under review) until the returned entry is removed again. */
    public static JSONObject packageOff(ApiServer server) {
        JSONObject off = new JSONObject();
        off.put("pname", "com.ixbevia.water");
        off.put("cname", "water_default");
        off.put("versionCode", 1);
        server.settings.getJSONArray("offPackages").add(off);
        return off;
    }

    /** Logs a new user in through the login screens, reading the code the server sent. */
    public static String login(ApiServer server) throws Exception {
        // "139" plus an 8-digit counter gives 11 digits: the first call makes 13900000001.
        String phone = String.format("139%08d", ++phones);
        // Drains earlier starts so started(login) returns the code screen's intent.
        drain();
        LoginPhoneActivity login = open(LoginPhoneActivity.class);
        ((TextView) login.findViewById(R.id.phone_editText)).setText(phone);
        click(login.findViewById(R.id.getCode_button));
        SmsCodeActivity sms = open(SmsCodeActivity.class, started(login));
        ((TextView) sms.findViewById(R.id.smscode_editText)).setText(server.smsCode(phone));
        home(started(sms));
        return phone;
    }
}
