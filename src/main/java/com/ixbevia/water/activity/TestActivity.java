/*
 * Plays a network video on a SurfaceView and keeps its playback position in SharedPreferences
 * across surface lifetimes. When the surface is created, a MediaPlayer is built and prepared
 * asynchronously. Once prepared, it starts playback, resumes at the saved position and starts a
 * 500 ms timer that copies duration and position into the seek bar on the UI thread. When the
 * surface is destroyed, the position is saved if playing, and the player and timer are torn down;
 * finishing playback resets the saved position to 0. onCreate must bind the views and preferences
 * before the listeners that use them are registered.
 */
package com.ixbevia.water.activity;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixbevia.water.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class TestActivity extends AppCompatActivity {

    private SeekBar mSeekBar1;
    private ProgressBar mPb;
    private SurfaceView mSv;
    /**
     * Preferences file "config" holding the key "position" in milliseconds, shared by the surface,
     * completion and prepared callbacks.
     */
    private SharedPreferences mSp;
    private Timer mTimer;
    private TimerTask mTask;
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initEvent registers listeners on them, and mSp must be set
        // before any surface callback reads it.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        mSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //拖动结束时跳转到所选进度
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking only happens while playing, so a drag during preparation or pause
                // changes the bar but not the player.
                if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
                    mMediaPlayer.seekTo(mSeekBar1.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            //进度改变时
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });


        // The player lives only as long as the surface: it is created here and released in
        // surfaceDestroyed, so returning to the activity builds a fresh one.
        mSv.getHolder().addCallback(new SurfaceHolder.Callback() {
            //surfaceview被创建了
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                System.out.println("SurcfaceView被创建了");
                try {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setDataSource("http://v3-dy-y.ixigua.com/8fe9b09731a88d761df32ba3a3fc112e/5e50c50a/video/tos/cn/tos-cn-ve-15/05968d076aff48cf862207c5759b252a/?a=1128&br=4200&bt=1400&cr=0&cs=0&dr=0&ds=3&er=&l=202002221306580100110621021DBE6572&lr=aweme&qs=0&rc=MzlzdXY6OTd1czMzZGkzM0ApOTs1Njw3ODs4NzhkZDk4OmdlcWhoXjZkZzRfLS0xLS9zc2ExLTItLWEvMGEtMDMzYjA6Yw%3D%3D&vl=&vr=");
                    // The player renders into this holder, so it must be set before prepareAsync.
                    mMediaPlayer.setDisplay(mSv.getHolder());
                    mMediaPlayer.prepareAsync();

                    //视频播放完毕后的监听
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Reset to 0 so the next surface creation starts from the beginning
                            // instead of near the end.
                            SharedPreferences.Editor edit = mSp.edit();
                            edit.putInt("position", 0);
                            edit.commit();
                        }
                    });

                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Hides the loading indicator and keeps the seek bar hidden until a
                            // touch shows it.
                            mPb.setVisibility(View.INVISIBLE);
                            mSeekBar1.setVisibility(View.INVISIBLE);

                            mMediaPlayer.start();

                            int position = mSp.getInt("position", 0);
                            // Resumes where the last surface left off, e.g. a saved 42000 resumes
                            // at 42 s; 0 when nothing was saved or playback had completed.
                            mMediaPlayer.seekTo(position);

                            mTimer = new Timer();//创建一个定时器，因为要隔一段时间进行进度更新
                            mTask = new TimerTask() {
                                @Override
                                public void run() {
                                    //隔一段时间更新进度条的进度，在界面线程读取，播放器销毁后不再读取
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // surfaceDestroyed nulls the field, and a tick already
                                            // queued on the UI thread may still run afterwards.
                                            if (mMediaPlayer == null) {
                                                return;
                                            }
                                            int dur = mMediaPlayer.getDuration();
                                            int currentPosition = mMediaPlayer.getCurrentPosition();
                                            // Max is set to the duration each tick so progress is
                                            // in milliseconds, the same unit seekTo receives from
                                            // getProgress.
                                            mSeekBar1.setMax(dur);
                                            mSeekBar1.setProgress(currentPosition);
                                        }
                                    });
                                }
                            };
                            // First update runs at once, then every 500 ms.
                            mTimer.schedule(mTask, 0, 500);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            //surfaceview发生变化了
            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

            }

            //surfaceview被销毁了
            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                System.out.println("SurfaceView被销毁了");

                if (mMediaPlayer != null) {
                    // Position is stored only while playing; if paused or still preparing, the
                    // previously saved value stays.
                    if (mMediaPlayer.isPlaying()) {
                        int currentPosition = mMediaPlayer.getCurrentPosition();
                        SharedPreferences.Editor edit = mSp.edit();
                        edit.putInt("position", currentPosition);
                        edit.commit();

                        mMediaPlayer.stop();
                    }
                    //暂停、准备中或播放完毕时同样释放
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    // The timer exists only after onPrepared, so a surface destroyed during
                    // preparation has none to cancel.
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTask.cancel();
                        mTimer = null;
                        mTask = null;
                    }
                }
            }
        });
    }

    private void initData() {
        mSp = getSharedPreferences("config", MODE_PRIVATE);
    }

    private void initView() {
        setContentView(R.layout.activity_test);
        mSeekBar1 = findViewById(R.id.seekBar1);
        mPb = findViewById(R.id.pb);
        mSv = findViewById(R.id.sv);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press reveals the bar, not moves or releases.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            System.out.println("----------------------------");
            mSeekBar1.setVisibility(View.VISIBLE);

            // Each press starts its own thread that hides the bar 3 s later, so a press at 0 s and
            // another at 2 s both hide it by 3 s.
            new Thread() {
                @Override
                public void run() {
                    //睡眠3000毫秒
                    SystemClock.sleep(3000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //线程更新ui
                            mSeekBar1.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }.start();
        }

        // Reaches here only for touches not consumed by a child view.
        return super.onTouchEvent(event);
    }
}
