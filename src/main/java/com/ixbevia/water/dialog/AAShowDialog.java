/*
 * Shows a one-button alert built on AAMyAlertDialog that dismisses itself when tapped and,
 * depending on the overload, also closes the calling activity. Most overloads fill in defaults and
 * forward to the five-argument version. An empty button label becomes the default confirm text,
 * and an empty title is not applied. One four-argument overload instead ends the activity with a
 * plain finish.
 */
package com.ixbevia.water.dialog;

import android.app.Activity;
import android.view.View;

import com.ixbevia.water.activity.BaseFragmentActivity;
import com.ixbevia.water.utils.StringUtil;

public class AAShowDialog {

    public static void showAlert(Activity context, String message) {
        // Forwards false for showFinish, so tapping the button also closes the activity through
        // the five-argument overload.
        showAlert(false, context, null, null, message);
    }

    public static void showAlert(boolean showFinish, Activity context, String message) {
        showAlert(showFinish, context, null, null, message);
    }

    /**
     * 提示框
     *
     * @param context
     * @param message
     */
    public static void showAlert(final boolean showFinish, final Activity context, String txtBtn, String title, String message) {
        final AAMyAlertDialog md = new AAMyAlertDialog(context);
        // A null or empty label falls back to the default confirm text.
        md.setPositiveButton(StringUtil.isEmpty(txtBtn) ? "确 定" : txtBtn, new View.OnClickListener() {
            public void onClick(View v) {
                md.dismiss();
                // A false showFinish closes the host with its animated finish. If the activity is
                // not a BaseFragmentActivity, the cast throws, the exception is only printed, and
                // the activity stays open.
                if (!showFinish) {
                    try {
                        ((BaseFragmentActivity) context).animFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        md.setMessage(message);
        // The title is applied only when it is non-empty.
        if (!StringUtil.isEmpty(title)) {
            md.setTitle(title);
        }
        md.show();
    }

    /**
     * 对话框显示完成动作
     *
     * @param showFinish
     * @param context
     * @param title
     * @param message
     */
    public static void showAlert(boolean showFinish, Activity context, String title, String message) {
        // Forwards a null button label, so the default confirm text is used.
        showAlert(showFinish, context, null, title, message);
    }

    /**
     * 对话框显示完成动作
     *
     * @param context
     * @param title
     * @param message
     */
    public static void showAlert(final Activity context, String txtBtn, String title, String message) {
        final AAMyAlertDialog md = new AAMyAlertDialog(context);
        md.setPositiveButton(StringUtil.isEmpty(txtBtn) ? "确 定" : txtBtn, new View.OnClickListener() {
            public void onClick(View v) {
                md.dismiss();
                // This overload has no showFinish switch. It always closes the activity with a
                // plain finish, so it works with any Activity.
                context.finish();
            }
        });
        md.setMessage(message);
        if (!StringUtil.isEmpty(title)) {
            md.setTitle(title);
        }
        md.show();
    }

    /**
     * 对话框显示完成动作
     *
     * @param context
     * @param title
     * @param message
     */
    public static void showAlert(Activity context, String title, String message) {
        // Like the one-argument form, this passes false, so the activity closes after the tap.
        showAlert(false, context, null, title, message);
    }
}
