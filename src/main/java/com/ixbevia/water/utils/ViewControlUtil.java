package com.ixbevia.water.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewControlUtil {

    public static String getStrFrEdit(EditText et) {

        return et.getText().toString().trim();
    }

    public static String getStrFrEdit(Activity activity, int vid) {
        EditText et = (EditText) activity.findViewById(vid);
        return et.getText().toString().trim();
    }

    public static String getStrFrTv(Activity activity, int vid) {
        TextView et = (TextView) activity.findViewById(vid);
        return et.getText().toString().trim();
    }

    public static boolean isEditEmpty(Activity activity, int vid) {
        EditText et = (EditText) activity.findViewById(vid);
        String s = ((EditText) activity.findViewById(vid)).getText().toString().trim();
        return s.equals("");
    }

    public static boolean isTvEmpty(Activity activity, int vid) {
        String s = ((TextView) activity.findViewById(vid)).getText().toString().trim();
        return s.equals("");
    }


    public static String getStrFrTv(TextView tv) {
        return tv.getText().toString().trim();
    }

    public static boolean isEditEmpty(EditText et) {
        String s = et.getText().toString().trim();
        if (s.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public static EditText getEt(Activity activity, int id) {
        EditText et;
        return et = (EditText) activity.findViewById(id);
    }

    public static EditText getEt(View activity, int id) {
        EditText et;
        return et = (EditText) activity.findViewById(id);
    }

    public static EditText getEt(Dialog activity, int id) {
        EditText et;
        return et = (EditText) activity.findViewById(id);
    }

    public static RadioButton getRadioButton(Activity activity, int id) {
        RadioButton rb;
        return rb = (RadioButton) activity.findViewById(id);
    }

    public static RadioGroup getRadioGroup(Activity activity, int id) {
        RadioGroup rb;
        return rb = (RadioGroup) activity.findViewById(id);
    }

    public static RadioButton getRadioButton(View activity, int id) {
        RadioButton rb;
        return rb = (RadioButton) activity.findViewById(id);
    }


    public static Button getBtn(Activity activity, int id) {
        Button button;
        return button = (Button) activity.findViewById(id);
    }

    public static Button getBtn(Dialog dialog, int id) {
        Button button;
        return button = (Button) dialog.findViewById(id);
    }


    public static ImageButton getImgBtn(Activity activity, int id) {
        ImageButton button;
        return button = (ImageButton) activity.findViewById(id);
    }


    public static Button getBtn(View activity, int id) {
        Button button;
        return button = (Button) activity.findViewById(id);
    }

    public static View getView(Activity activity, int id) {
        View button;
        return button = activity.findViewById(id);
    }

    public static View getView(View activity, int id) {
        View button;
        return button = activity.findViewById(id);
    }

    public static TextView getTv(Activity activity, int id) {
        TextView button;
        return button = (TextView) activity.findViewById(id);
    }

    public static TextView getTv(Dialog dialog, int id) {
        TextView button;
        return button = (TextView) dialog.findViewById(id);
    }

    public static TextView getTv(View activity, int id) {
        TextView button;
        return button = (TextView) activity.findViewById(id);
    }

    public static LinearLayout getLine(Activity activity, int id) {
        LinearLayout button;
        return button = (LinearLayout) activity.findViewById(id);
    }

    public static RelativeLayout getRela(View activity, int id) {
        RelativeLayout button;
        return button = (RelativeLayout) activity.findViewById(id);
    }

    public static RelativeLayout getRela(Activity activity, int id) {
        RelativeLayout button;
        return button = (RelativeLayout) activity.findViewById(id);
    }

    public static LinearLayout getLine(Dialog activity, int id) {
        LinearLayout button;
        return button = (LinearLayout) activity.findViewById(id);
    }

    public static LinearLayout getLine(View activity, int id) {
        LinearLayout button;
        return button = (LinearLayout) activity.findViewById(id);
    }

    public static ImageView getIv(Activity activity, int id) {
        ImageView button;
        return button = (ImageView) activity.findViewById(id);
    }

    public static ImageView getIv(Dialog activity, int id) {
        ImageView button;
        return button = (ImageView) activity.findViewById(id);
    }

    public static CheckBox getCheckBox(Activity activity, int id) {
        CheckBox button;
        return button = (CheckBox) activity.findViewById(id);
    }


    public static ImageView getIv(View activity, int id) {
        ImageView button;
        return button = (ImageView) activity.findViewById(id);
    }


    public static ListView getLv(Activity activity, int id) {
        ListView button;
        return button = (ListView) activity.findViewById(id);
    }

    public static ListView getLv(Dialog activity, int id) {
        ListView button;
        return button = (ListView) activity.findViewById(id);
    }

    public static ListView getLv(View activity, int id) {
        ListView button;
        return button = (ListView) activity.findViewById(id);
    }

    public static WebView getWv(Activity activity, int id) {
        WebView button;
        return button = (WebView) activity.findViewById(id);
    }

}
