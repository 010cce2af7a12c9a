/* Stand-in for TwinklingRefreshLayout's load-more footer: a spinning progress bar. */
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/**
 * Spinning ProgressBar; colour setters tint it, setIndicatorId does nothing.
 */
public class BottomProgressView extends ProgressBar {

    public BottomProgressView(Context context) {
        super(context);
    }

    public void setNormalColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setAnimatingColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void setIndicatorId(int indicatorId) {
    }
}
