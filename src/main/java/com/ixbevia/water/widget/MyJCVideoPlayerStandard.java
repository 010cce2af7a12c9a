/*
 * A JCVideoPlayer standard player that also stores a video address and the Activity it is shown
 * in, each given through its own setter; both stay null until set.
 */
package com.ixbevia.water.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频播放器，记录所播放的本地视频地址和所在界面
 */
public class MyJCVideoPlayerStandard extends JCVideoPlayerStandard {

    private String videoUrl;

    private Activity activity;

    public MyJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
