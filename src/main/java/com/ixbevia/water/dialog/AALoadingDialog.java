/*
 * Loading dialog whose title and message can be set before or after it is shown. Each setter
 * stores the value and also updates the view once onCreate has found it. onCreate hides the title
 * view when no title was set; a later setTitle changes only the text, not visibility. Touching
 * outside does not dismiss it.
 */
package com.ixbevia.water.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixbevia.water.R;

/**
 * 加载提示框
 */
public class AALoadingDialog extends Dialog {

    private TextView title_textView;
    private TextView msg_textView;
    private String title;
    /**
     * Starts as "" so msg_textView gets text even if setMsg is never called.
     */
    private String msg = "";

    public AALoadingDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence).
     */
    public void setTitle(String title) {
        this.title = title;
        if (title_textView != null) {
            title_textView.setText(title);
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (msg_textView != null) {
            msg_textView.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        title_textView = findViewById(R.id.title_textView);
        msg_textView = findViewById(R.id.msg_textView);
        title_textView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        title_textView.setText(title);
        msg_textView.setText(msg);
    }
}
