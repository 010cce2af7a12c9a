/*
 * Shows a message as a toast whose view is inflated from the aa_toast layout, with the text set in
 * its tv_toast view. Each call builds a new view and Toast, and the two methods differ only in
 * display duration.
 */
package com.ixbevia.water.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbevia.water.R;

public class ToastUtil {

    /**
     * 显示toast
     */
    public static void toastShow(final Activity activity, String msg) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.aa_toast, null);
        TextView tv = inflate.findViewById(R.id.tv_toast);
        tv.setText(msg);
        // The toast takes the activity as its context and the inflated layout as its whole view.
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        toast.show();
    }


    /**
     * 显示toast
     */
    public static void toastShowLong(final Activity activity, String msg) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.aa_toast, null);
        TextView tv = inflate.findViewById(R.id.tv_toast);
        tv.setText(msg);
        Toast toast = new Toast(activity);
        // The long duration is the only difference from toastShow.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(inflate);
        toast.show();
    }

}
