/*
 * Shows the result of a video MD5 change: the file size, duration and before/after MD5 values
 * arrive as intent extras, and the rewritten video at newFilePath is loaded into an embedded
 * player. Tapping the save button adds that video to the album through AppPathUtil, then posts the
 * record id and path to the MD5Record_UpdateLocalpath endpoint. On create, storage permission is
 * checked through Md5ResultDisplayActivityPermissionsDispatcher, which calls back into
 * reqPermissionData, showRationale, showDenied or showNeverAskAgain. Pausing releases all players,
 * and back presses go to the player first.
 */
package com.ixbevia.water.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixbevia.water.R;
import com.ixbevia.water.bean.UpdateVideoMd5RecordReqBean;
import com.ixbevia.water.dialog.AAMyAlertDialog;
import com.ixbevia.water.dialog.AAShowDialog;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.AppPathUtil;
import com.ixbevia.water.utils.StringUtil;
import com.ixbevia.water.widget.MyJCVideoPlayerStandard;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import permissions.dispatcher.PermissionRequest;

@ContentView(R.layout.activity_md5_result_display)
public class Md5ResultDisplayActivity extends BaseFragmentActivity {
    @ViewInject(R.id.videoplayer)
    private MyJCVideoPlayerStandard videoplayer;
    @ViewInject(R.id.countmd5_constraint)
    private ConstraintLayout countmd5_constraint;
    @ViewInject(R.id.videoSize_textView)
    private TextView videoSize_textView;
    @ViewInject(R.id.videoTime_textView)
    private TextView videoTime_textView;
    @ViewInject(R.id.md5Old_textView)
    private TextView md5Old_textView;
    @ViewInject(R.id.md5New_textView)
    private TextView md5New_textView;
    @ViewInject(R.id.save_bnt)
    private Button save_bnt;
    /**
     * Path of the processed video, read from the "newFilePath" extra; it is used for playback, for
     * the album save and as the new local URL sent to the server.
     */
    private String newFilePath;
    /**
     * Server record id from the "md5RecordId" extra; it stays 0 when the extra is absent, and that
     * 0 is still sent by reqUpdateLocalpath.
     */
    private int md5RecordId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
        // The permission check runs after reqData; when the system must ask, the answer arrives
        // later through onRequestPermissionsResult rather than during this call.
        Md5ResultDisplayActivityPermissionsDispatcher.reqPermissionDataWithPermissionCheck(Md5ResultDisplayActivity.this);
    }
    @Override
    public void initView() {
        mTitleBar.getTitle().setText(R.string.title_md5Result);
        md5RecordId = getIntent().getIntExtra("md5RecordId",0);
        String fileSize = getIntent().getStringExtra("fileSize");
        videoSize_textView.setText(fileSize);
        String fileTime = getIntent().getStringExtra("fileTime");
        videoTime_textView.setText(fileTime);
        String beforeMd5 = getIntent().getStringExtra("beforeMd5");
        md5Old_textView.setText(beforeMd5);
        String afterMd5 = getIntent().getStringExtra("afterMd5");
        md5New_textView.setText(afterMd5);
        newFilePath = getIntent().getStringExtra("newFilePath");
        // Hiding the fullscreen button keeps playback inside this layout.
        videoplayer.fullscreenButton.setVisibility(View.GONE);
        videoplayer.setVideoUrl(newFilePath);
        videoplayer.setActivity(myActivity);
        // playVideo sets up the player only when the path is non-empty and the file exists on
        // disk.
        playVideo();
    }
    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player here stops playback when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, and the activity then
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Granted-permission hook called by the dispatcher once both storage permissions are held; its
     * body is empty, so a grant changes nothing on this screen.
     */
    void reqPermissionData() {
    }

    @Override
    public void reqData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the dispatcher routes the user's answer to reqPermissionData,
        // showNeverAskAgain or showDenied.
        Md5ResultDisplayActivityPermissionsDispatcher.onRequestPermissionsResult(Md5ResultDisplayActivity.this, requestCode, grantResults);
    }

    /**
     * The positive button calls request.proceed(), which raises the system permission prompt, and
     * the negative one calls request.cancel(), which leads to showDenied; each then dismisses the
     * dialog.
     */
    void showRationale(final PermissionRequest request) {
        final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(myActivity);
        myAlertDialog.setTitle("温馨提示");
        myAlertDialog.setMessage("我们需要您授权存储卡读取权限，将您的视频进行读取操作");
        myAlertDialog.setPositiveButton("授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Reached when the user declines but can still be asked again; it only shows a notice that
     * video editing will not work.
     */
    void showDenied() {
        AAShowDialog.showAlert(false, myActivity, "您拒绝了存储卡读取权限，将无法正常使用视频修改功能！");
    }

    /**
     * Reached when the system will no longer show the prompt, so the only route left is this app's
     * details page in system settings, where the permission can be turned on by hand.
     */
    void showNeverAskAgain() {
        final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(myActivity);
        myAlertDialog.setTitle("权限设置提示");
        myAlertDialog.setMessage("应用权限被拒绝,为了不影响您的正常使用，请在 权限 中开启对应权限");
        myAlertDialog.setPositiveButton("进入设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接进入手机中的(详细)设置
                Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI carrying this app's package name makes the settings intent open
                // this app's own page.
                Uri mUri = Uri.fromParts("package", getPackageName(), null);
                mIntent.setData(mUri);
                animStartActivity(mIntent);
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

    @Event(value = {R.id.countmd5_constraint,
            R.id.save_bnt},
    type = View.OnClickListener.class)
    private void setClick(View view) {
        // Bound by xUtils' @Event to the two ids above: the layout row opens Md5CoreActivity, and
        // the button saves the video.
        switch (view.getId()) {
            case R.id.countmd5_constraint:
                animStartActivity(new Intent(myActivity,Md5CoreActivity.class));
                break;
            case R.id.save_bnt:
                saveCamera();
                break;
        }
    }

    public void playVideo() {
        File videofile = new File(newFilePath);
        if ((!StringUtil.isEmpty(newFilePath)) && videofile.exists()) {
            // The file's own name is passed to the player as its title.
            videoplayer.setUp(newFilePath, 0, videofile.getName());
            videoplayer.setVideoUrl(newFilePath);
        }
    }

    public void saveCamera() {
        // Adds the video to the system album, confirms with a toast, then reports the same path to
        // the server.
        AppPathUtil.addVideoCamera(myActivity, newFilePath);
        toastShow("已保存至相册");
        reqUpdateLocalpath();
    }

    /**
     * Sends md5RecordId with newFilePath as the record's new local URL; the success callback is
     * empty, so nothing on screen changes after the update.
     */
    private void reqUpdateLocalpath() {
        UpdateVideoMd5RecordReqBean updateVideoMd5RecordReqBean = new UpdateVideoMd5RecordReqBean();
        updateVideoMd5RecordReqBean.setMd5RecordId(md5RecordId);
        updateVideoMd5RecordReqBean.setNewLocalUrl(newFilePath);
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.MD5Record_UpdateLocalpath,updateVideoMd5RecordReqBean,true);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity,httpUtil) {
            @Override
            public void onMySuccess(String response) {

            }
        });
    }
}
