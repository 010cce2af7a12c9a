/*
 * Counts a TextView from 0 to num over 1500 ms, writing the current int as text on each frame. A
 * negative num counts down, and 0 just shows 0.
 */
package com.ixbevia.water.anim;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 数字递增动画
 */
public class NumAnim {

    public static void startAnim(final TextView textView, int num) {
        ValueAnimator animator = ValueAnimator.ofInt(0, num);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
