/*
 * A title bar that builds one centred 18sp TextView in code, stretched to the bar's width.
 * setTitle only changes its text, while getTitle returns the view so callers can restyle it.
 */
package com.ixbevia.water.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 标题栏
 */
public class AppMainTitleBar extends FrameLayout {

    private TextView title;

    public AppMainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
