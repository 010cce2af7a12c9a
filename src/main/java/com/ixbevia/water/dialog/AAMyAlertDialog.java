/*
 * General alert built from fields that onCreate reads once, so every setter must run before the
 * first show; later calls change nothing on screen. A null text hides its TextView, and a null
 * listener hides its button even when button text was given, so a one-button dialog just skips a
 * setter. The two red message views are public fields that stay null until onCreate runs.
 */
package com.ixbevia.water.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixbevia.water.R;

/**
 * 通用提示框
 */
public class AAMyAlertDialog extends Dialog {

    /**
     * Assigned in onCreate, so callers that restyle these views must wait until the dialog has
     * been shown.
     */
    public TextView tv_alertred;
    public TextView tv_alertred2;

    private String title;
    private String message;
    private String messageRed;
    private String messageRed2;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveLis;
    private View.OnClickListener negativeLis;

    public AAMyAlertDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageRed(String messageRed) {
        this.messageRed = messageRed;
    }

    public void setMessageRed2(String messageRed2) {
        this.messageRed2 = messageRed2;
    }

    public void setPositiveButton(String text, View.OnClickListener lis) {
        positiveText = text;
        positiveLis = lis;
    }

    public void setNegativeButton(String text, View.OnClickListener lis) {
        negativeText = text;
        negativeLis = lis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        // Opaque white window background and the aa_dialogWindowAnim style for the window
        // animations.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        getWindow().setWindowAnimations(R.style.aa_dialogWindowAnim);
        tv_alertred = findViewById(R.id.tv_alertred);
        tv_alertred2 = findViewById(R.id.tv_alertred2);
        setText(findViewById(R.id.title_textView), title);
        setText(findViewById(R.id.msg_textView), message);
        setText(tv_alertred, messageRed);
        setText(tv_alertred2, messageRed2);
        // Red is applied after the text and stays set even on a view that was hidden.
        tv_alertred.setTextColor(0xFFFF0000);
        tv_alertred2.setTextColor(0xFFFF0000);
        setButton(findViewById(R.id.positive_button), positiveText, positiveLis);
        setButton(findViewById(R.id.negative_button), negativeText, negativeLis);
    }

    /**
     * Shows text only when it is non-null. An empty string keeps the view visible but blank.
     */
    private void setText(TextView textView, String text) {
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    /**
     * The listener, not the text, decides whether the button is shown.
     */
    private void setButton(Button button, String text, View.OnClickListener lis) {
        if (lis == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setOnClickListener(lis);
        }
    }
}
