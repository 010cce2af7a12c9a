/* Stand-in for TwinklingRefreshLayout's refresh header: a spinning progress bar in the given colour. */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class ProgressLayout extends ProgressBar {

    public ProgressLayout(Context context) {
        super(context);
    }

    public void setColorSchemeResources(int... colorResIds) {
        setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
    }
}
