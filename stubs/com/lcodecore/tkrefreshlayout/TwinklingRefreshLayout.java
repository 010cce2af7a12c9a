/*
 * Small working replacement for TwinklingRefreshLayout (the library isn't served).
 * Holds one scrolling child: a drag down while the child is at its top calls onRefresh,
 * a drag up while it is at its bottom calls onLoadMore; the header or bottom view shows
 * until finishRefreshing / finishLoadmore.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Unlike the library, which drags the header out with the finger and refreshes once it passes a
 * set height, this stub shows nothing during the drag. It calls onRefresh or onLoadMore on release
 * after any move beyond the touch slop.
 */
public class TwinklingRefreshLayout extends LinearLayout {

    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter listener;
    private float downY;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View view) {
        headerView = view;
        view.setVisibility(GONE);
        addView(view, 0);
    }

    public void setBottomView(View view) {
        bottomView = view;
        view.setVisibility(GONE);
        addView(view);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = content();
            return (dy > touchSlop && (content == null || !content.canScrollVertically(-1)))
                    || (dy < -touchSlop && (content == null || !content.canScrollVertically(1)));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop) {
                show(headerView);
                listener.onRefresh(this);
            } else if (dy < -touchSlop) {
                show(bottomView);
                listener.onLoadMore(this);
            }
        }
        return true;
    }

    private void show(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    public void finishRefreshing() {
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        if (bottomView != null) {
            bottomView.setVisibility(GONE);
        }
    }
}
