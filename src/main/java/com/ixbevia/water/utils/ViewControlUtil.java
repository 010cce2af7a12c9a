/*
 * Static helpers that find Android views by resource id inside an Activity, a Dialog or a parent
 * View, and read trimmed text from text widgets. Each finder returns what findViewById returns,
 * narrowed to its declared return type. An id that matches a widget of a different class throws
 * ClassCastException here, and an id that is not found yields null. The text readers call getText
 * on that result, so a missing id ends in NullPointerException.
 */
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

    /**
     * trim removes leading and trailing whitespace only, so "  12 " gives "12" while inner spaces
     * stay.
     */
    public static String getStrFrEdit(EditText et) {

        return et.getText().toString().trim();
    }

    /**
     * Looks up the field and then reads it, so the id must belong to an EditText in the activity's
     * current content view.
     */
    public static String getStrFrEdit(Activity activity, int vid) {
        EditText et = activity.findViewById(vid);
        return et.getText().toString().trim();
    }

    /**
     * Any TextView subclass fits here, so a Button or EditText id works too.
     */
    public static String getStrFrTv(Activity activity, int vid) {
        TextView tv = activity.findViewById(vid);
        return tv.getText().toString().trim();
    }

    /**
     * Whitespace-only input counts as empty: "   " trims to "", which equals "", so this returns
     * true.
     */
    public static boolean isEditEmpty(Activity activity, int vid) {
        EditText et = activity.findViewById(vid);
        String s = et.getText().toString().trim();
        return s.equals("");
    }

    public static boolean isTvEmpty(Activity activity, int vid) {
        // Same test as isEditEmpty, but the cast to TextView also accepts labels and buttons.
        String s = ((TextView) activity.findViewById(vid)).getText().toString().trim();
        return s.equals("");
    }


    public static String getStrFrTv(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * Same rule as the Activity overload for a field the caller already holds: true only when the
     * trimmed text has length zero.
     */
    public static boolean isEditEmpty(EditText et) {
        String s = et.getText().toString().trim();
        if (s.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The Activity, View and Dialog overloads differ only in search scope: the activity's window,
     * the given view and its descendants, or the dialog's window.
     */
    public static EditText getEt(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static EditText getEt(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * A dialog has no views to find before its content is set, so a call made earlier returns
     * null.
     */
    public static EditText getEt(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    public static RadioButton getRadioButton(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static RadioGroup getRadioGroup(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static RadioButton getRadioButton(View view, int id) {
        return view.findViewById(id);
    }


    public static Button getBtn(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static Button getBtn(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }


    public static ImageButton getImgBtn(Activity activity, int id) {
        return activity.findViewById(id);
    }


    /**
     * Overload selection follows the static type of the first argument, so a Dialog passed as View
     * would not compile here.
     */
    public static Button getBtn(View view, int id) {
        return view.findViewById(id);
    }

    public static View getView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static View getView(View view, int id) {
        return view.findViewById(id);
    }

    public static TextView getTv(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static TextView getTv(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    public static TextView getTv(View view, int id) {
        return view.findViewById(id);
    }

    public static LinearLayout getLine(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Search covers the given view and its descendants, not its siblings or parents.
     */
    public static RelativeLayout getRela(View view, int id) {
        return view.findViewById(id);
    }

    public static RelativeLayout getRela(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static LinearLayout getLine(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    public static LinearLayout getLine(View view, int id) {
        return view.findViewById(id);
    }

    public static ImageView getIv(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static ImageView getIv(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    public static CheckBox getCheckBox(Activity activity, int id) {
        return activity.findViewById(id);
    }


    public static ImageView getIv(View view, int id) {
        return view.findViewById(id);
    }


    public static ListView getLv(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static ListView getLv(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    public static ListView getLv(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Only an Activity overload exists for WebView, so views inside a dialog or inflated layout
     * need getView and a cast.
     */
    public static WebView getWv(Activity activity, int id) {
        return activity.findViewById(id);
    }

}
