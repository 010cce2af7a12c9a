/*
 * Lets the user submit a link for analysis, then downloads, plays and saves the resulting video. A
 * link can come from the launching intent, from typing it in, or from the clipboard, which is
 * checked shortly after each resume. reqAnalyseCore posts the link and keeps the parsed response
 * in respBean. On success, downloadVideo stores the local file in videoLoactionPath and loads the
 * player. The save button needs both fields: it adds the file to the gallery and reports its local
 * path back to the server. The permissions dispatcher gates the first request, and the dialogs
 * below handle its rationale and denial cases.
 */
package com.ixbevia.water.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixbevia.water.R;
import com.ixbevia.water.bean.AnalyseVideoReqBean;
import com.ixbevia.water.bean.AnalyseVideoResultRespBean;
import com.ixbevia.water.bean.UpdateLocalpathReqBean;
import com.ixbevia.water.dialog.AAMyAlertDialog;
import com.ixbevia.water.dialog.AAShowDialog;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.AppPathUtil;
import com.ixbevia.water.utils.ClipBoardUtil;
import com.ixbevia.water.utils.FastJsonUtil;
import com.ixbevia.water.utils.StringUtil;
import com.ixbevia.water.widget.MyJCVideoPlayerStandard;
import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import permissions.dispatcher.PermissionRequest;

@ContentView(R.layout.activity_water_core)
public class WaterCoreActivity extends BaseFragmentActivity {

    @ViewInject(R.id.url_editText)
    private EditText url_editText;
    @ViewInject(R.id.submit_button)
    private Button submit_button;


    @ViewInject(R.id.videoplayer)
    private MyJCVideoPlayerStandard videoplayer;
    @ViewInject(R.id.btn_saveVideo)
    private Button btn_saveVideo;
    @ViewInject(R.id.clear_imageButton)
    private ImageButton clear_imageButton;


    @ViewInject(R.id.questionHelp_constraint)
    private ConstraintLayout questionHelp_constraint;

    /**
     * Local file of the last downloaded video; reset to empty on every new analysis so saving is
     * refused until a download replaces it.
     */
    private String videoLoactionPath = "";
    /**
     * Last analysis response; reqUpdateLocalpath reads its record id, so saving checks it for null
     * first.
     */
    private AnalyseVideoResultRespBean respBean;
    private MediaScannerConnection mMediaScannerConnection;


    private Handler myhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No client callback is given, so scan results are not reported back; the connection is
        // released in onDestroy.
        mMediaScannerConnection = new MediaScannerConnection(this, null);
        mMediaScannerConnection.connect();
        // Runs reqData only once storage permission is granted, otherwise goes through the
        // permission request and the dialogs below.
        WaterCoreActivityPermissionsDispatcher.reqDataWithPermissionCheck(this);
    }


    @Override
    public void initView() {
        mTitleBar.getTitle().setText(R.string.title_watercore);
        videoplayer.fullscreenButton.setVisibility(View.GONE);
        videoplayer.battery_level.setVisibility(View.GONE);
        videoplayer.backButton.setVisibility(View.GONE);
        // At this point the path is still the empty initial value, so the player has no local file
        // until downloadVideo sets one.
        videoplayer.setVideoUrl(videoLoactionPath);
        videoplayer.setActivity(myActivity);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // A link passed by the launching screen is placed in the field so reqData can submit it
        // without user input.
        String urlCopy = getIntent().getStringExtra("urlCopy");
        if (!StringUtil.isEmpty(urlCopy)) {
            url_editText.setText(urlCopy);
        }
    }

    @Override
    public void reqData() {
        // Submits whatever the field holds; when the field is blank, nothing is sent.
        dealEditeUrlReqResult();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback so a backgrounded screen does not keep playing.
        JCVideoPlayer.releaseAllVideos();
        //取消未执行的剪贴板检查，onResume 时重新发送
        myhander.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Lets the player leave full screen first; the activity only closes when the player does
        // not consume the press.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaScannerConnection != null) {
            mMediaScannerConnection.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard check runs 500 ms after each resume; onPause removes it, so a pause inside
        // that window cancels it.
        myhander.postDelayed(new Runnable() {
            @Override
            public void run() {
                dealCopyAndReqResult();
            }
        }, 500);
    }

    private void dealCopyAndReqResult() {
        String myUrl = url_editText.getText().toString();
        String urlCopy = ClipBoardUtil.getCopy(myActivity);
        // Suppresses the prompt only when the field already holds exactly the clipboard text.
        // Example: field "a", clipboard "a" returns early; field "a", clipboard "b", or an empty
        // field with clipboard "b", shows the dialog; an empty clipboard never shows it.
        if (StringUtil.isEmpty(myUrl)) {

        } else if (!StringUtil.isEmpty(urlCopy)) {
            if (myUrl.equals(urlCopy)) {
                return;
            }
        }

        if (!StringUtil.isEmpty(urlCopy)) {
            final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(myActivity);
            myAlertDialog.setTitle("提取粘贴的链接");
            myAlertDialog.setMessage(urlCopy);
            myAlertDialog.setPositiveButton("提取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting copies the clipboard link into the field and submits it at once.
                    url_editText.setText(urlCopy);
                    myAlertDialog.dismiss();
                    reqAnalyseCore(urlCopy);
                }
            });
            myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                }
            });
            myAlertDialog.show();
        }
    }


    private void dealEditeUrlReqResult() {
        String myUrl = url_editText.getText().toString();
        // Whitespace-only text is skipped here, while the submit button checks only for an empty
        // string.
        if (!StringUtil.isEmpty(myUrl) && !StringUtil.isEmpty(myUrl.trim())) {
            reqAnalyseCore(myUrl);
        }
    }


    @Event({R.id.submit_button, R.id.clear_imageButton, R.id.btn_saveVideo, R.id.questionHelp_constraint})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.submit_button:
                String myUrl = url_editText.getText().toString();
                if (StringUtil.isEmpty(myUrl)) {
                    toastShow("请输入视频复制链接");
                    return;
                } else {
                    reqAnalyseCore(myUrl);
                }
                break;
            case R.id.clear_imageButton:
                url_editText.setText("");
                break;
            case R.id.btn_saveVideo:
                // Both a downloaded file and its analysis record are required, because
                // reqUpdateLocalpath sends the record id with the path.
                if (StringUtil.isEmpty(videoLoactionPath) || respBean == null) {
                    toastShow("请先提交解析，然后保存至相册");
                } else {
                    AppPathUtil.addVideoCamera(myActivity, videoLoactionPath);
                    reqUpdateLocalpath();
                    // This toast appears as soon as the request is sent; the update callback does
                    // nothing with the server's reply.
                    toastShow("保存相册成功");
                }
                break;
            case R.id.questionHelp_constraint:
                // Builds the folder shown to the user, for example "/<package name>/Movies/".
                String path = File.separator + x.app().getPackageName() + File.separator + Environment.DIRECTORY_MOVIES + File.separator;
                AAShowDialog.showAlert(true, myActivity, "1.您通过该本软件或其他安全软件清理了视频缓存；" +
                        " 2.相册（图库）没有及时更新，请刷新或者结束相册（图库）进程，重新打开；" +
                        "3.您还可以前往内部存储卡"+path+"目录下查看");
                break;
        }
    }

    /**
     * 以下是权限处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result back to the generated dispatcher, which then runs reqData or one
        // of the denial dialogs.
        WaterCoreActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void showWhy(final PermissionRequest request) {
        final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(myActivity);

        myAlertDialog.setTitle("温馨提示");
        myAlertDialog.setMessage("我们需要您授权存储权限，将您的视频存储到本地存储卡");
        myAlertDialog.setPositiveButton("授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeding resumes the pending permission request; cancelling ends it, and the
                // dispatcher handles it as a denial.
                request.proceed();
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.cancel();
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    public void showDenied() {
        AAShowDialog.showAlert(true, myActivity, "您拒绝了存储卡读取权限，将无法正常使用视频解析功能！");
    }


    void showNeverAskAgain() {
        final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(myActivity);
        myAlertDialog.setTitle("权限设置提示");
        myAlertDialog.setMessage("应用权限被拒绝,为了不影响您的正常使用，请在 权限 中开启对应权限");
        myAlertDialog.setPositiveButton("进入设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's system settings page, where a permission denied for good can be
                // turned back on.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                animStartActivity(intent);
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }


    /**
     * 以上是权限处理
     */


    private void downloadVideo() {
        // Uses the cover URL for the thumbnail and the video URL for the download; the local path
        // returned by downloadMovies becomes both the player source and the path that saving uses.
        if (respBean == null) return;
        String videoTitle = respBean.getTitle();
        String videoImgUrl = respBean.getCoverUrl();
        String videoPath = respBean.getVideoUrl();
        HttpUtil httpUtil = new HttpUtil(this, videoPath);
        videoLoactionPath = httpUtil.downloadMovies(myActivity);
        videoplayer.setUp(videoLoactionPath, 0, videoTitle);
        Glide.with(this).load(videoImgUrl).into(videoplayer.thumbImageView);
        videoplayer.setVideoUrl(videoLoactionPath);
    }

    /**
     * Registers the current local file with the media store, as mp4 video or jpeg image; the toast
     * appears only when a scanner connection exists.
     */
    private void scanFile(boolean isVideo) {
        if (mMediaScannerConnection != null) {
            if (isVideo) {
                mMediaScannerConnection.scanFile(videoLoactionPath, "video/mp4");
            } else {
                mMediaScannerConnection.scanFile(videoLoactionPath, "image/jpeg");
            }
            toastShow("已成功保存至相册");
        }
    }

    private void reqAnalyseCore(String myUrl) {
        AnalyseVideoReqBean reqBean = new AnalyseVideoReqBean();
        reqBean.setUrlContent(myUrl);
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.Core_Analyse, reqBean, true);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            @Override
            public void onMySuccess(String msg) {
                // dataContent is the response body kept by RequestCallBack. State "1" downloads
                // the video, "2" opens the VIP payment screen, and "0" shows the server message;
                // an unparsable body or any other code does nothing.
                respBean = FastJsonUtil.toBean(dataContent, AnalyseVideoResultRespBean.class);
                //新的解析结果对应新的视频，旧视频不再按此记录保存
                videoLoactionPath = "";
                if (respBean == null || respBean.getStateCode().equals("0")) {
                    if (respBean != null) {
                        AAShowDialog.showAlert(true, myActivity, respBean.getMessage());
                    }
                } else if (respBean.getStateCode().equals("2")) {
                    animStartActivity(new Intent(myActivity, VipDatePayActivity.class));
                } else if (respBean.getStateCode().equals("1")) {
                    downloadVideo();
                }
            }
        });
    }

    private void reqUpdateLocalpath() {
        UpdateLocalpathReqBean reqBean = new UpdateLocalpathReqBean();
        // Called only after setClick has checked that respBean is non-null; it links the server
        // record to the file's local path.
        reqBean.setVideoRecordId(respBean.getVideoRecordId());
        reqBean.setResultLocalUrl(videoLoactionPath);
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.Record_UpdateLocalpath, reqBean, true);
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String msg) {

            }
        });
    }

}
