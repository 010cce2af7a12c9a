/*
 * Drives the settings screen. On creation it asks the permission dispatcher to check storage
 * access before showing the cache size, and it sends a version query whose parsed reply is kept in
 * packageOffRespBean. Taps on the rows all go through one xUtils click handler, which opens a
 * clear-cache confirmation, the about, privacy and user-terms web pages, feedback, the update
 * prompt or the logout prompt. The update prompt reads the stored reply, so what it shows depends
 * on whether the query has finished. The dispatcher calls back into needsPermisson, showRationale,
 * showDenied and showNerverAskAgain, which is why those are package-private.
 */
package com.ixbevia.water.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixbevia.water.R;
import com.ixbevia.water.bean.PackageOffReqBean;
import com.ixbevia.water.bean.PackageOffRespBean;
import com.ixbevia.water.dialog.AAMyAlertDialog;
import com.ixbevia.water.dialog.AAShowDialog;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.DataCleanManager;
import com.ixbevia.water.utils.FastJsonUtil;
import com.ixbevia.water.utils.MethodUtil;
import com.ixbevia.water.utils.SpUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import permissions.dispatcher.PermissionRequest;

//设置主界面
@ContentView(R.layout.activity_setting_main)
public class SettingMainActivity extends BaseFragmentActivity {
    private String TAG = "SettingMainActivity: ";

    @ViewInject(R.id.title1_textView)
    private TextView title1_textView;

    @ViewInject(R.id.cacheSize_textview)
    private TextView cacheSize_textview;

    @ViewInject(R.id.cacheSize_constrain)
    private ConstraintLayout cacheSize_constrain;

    @ViewInject(R.id.version_textView)
    private TextView version_textView;

    @ViewInject(R.id.newVersion_textView)
    private TextView newVersion_textView;

    @ViewInject(R.id.version_constraint)
    private ConstraintLayout version_constraint;


    @ViewInject(R.id.feedback_constrain)
    private ConstraintLayout feedback_constrain;

    @ViewInject(R.id.aboutUs_constrain)
    private ConstraintLayout aboutUs_constrain;

    @ViewInject(R.id.privacyPolicy_constrain)
    private ConstraintLayout privacyPolicy_constrain;

    @ViewInject(R.id.userPolicy_constrain)
    private ConstraintLayout userPolicy_constrain;


    @ViewInject(R.id.logout_textView)
    private TextView logout_textView;

    /**
     * Last reply from the version query. It stays null until onMySuccess parses one, and
     * gotoApkUrl treats null as no update.
     */
    private PackageOffRespBean packageOffRespBean=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the permission-gated cache size read and the version query once the screen is
        // created.
        reqData();
    }

    @Override
    public void initView() {
        mTitleBar.getTitle().setText(R.string.title_setting);
        // This placeholder stays until needsPermisson runs, which happens only once storage
        // permission is granted.
        cacheSize_textview.setText("正在计算...");
        version_textView.setText("当前版本："+ MethodUtil.getVersionName(this));
        // Hidden until the version reply reports a higher version code than the installed one.
        newVersion_textView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    /**
     * xUtils binds this one method as the click listener for all seven views, and the switch picks
     * the action by view id.
     */
    @Event(value = {R.id.cacheSize_constrain,R.id.feedback_constrain,R.id.aboutUs_constrain,R.id.privacyPolicy_constrain
            ,R.id.userPolicy_constrain,R.id.version_constraint,R.id.logout_textView},type = View.OnClickListener.class)
    private void setClick(View view){
         switch (view.getId()){
             case R.id.cacheSize_constrain:
                 final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(myActivity);
                 myAlertDialog.setTitle("温馨提示");
                 myAlertDialog.setMessage("清除缓存后，您通过本软件解析和修改的视频文件将从手机上删除！请谨慎操作");
                 myAlertDialog.setPositiveButton("清除", new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // Clears first and then reads the size again, so the label shows what
                         // remains after clearing rather than the old total.
                         DataCleanManager.clearAllCache();
                         cacheSize_textview.setText(DataCleanManager.getTotalCacheSize());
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
                 break;
             case R.id.aboutUs_constrain:
                 Intent intent1 = new Intent(myActivity, WebViewActivity.class);
                 intent1.putExtra("mytitle", "关于我们");
                 // All three web pages are opened with the same two extras, a title under
                 // "mytitle" and a constant under "bundleData"; the cases differ only in these
                 // values.
                 intent1.putExtra("bundleData", ApiConstantParam.Html_AboutUsDesrcHtml);
                 animStartActivity(intent1);
                 break;
             case R.id.privacyPolicy_constrain:
                 Intent intent2 = new Intent(myActivity, WebViewActivity.class);
                 intent2.putExtra("mytitle", "隐私政策");
                 intent2.putExtra("bundleData", ApiConstantParam.Html_AppPrivacyPolicyHtml);
                 animStartActivity(intent2);
                 break;
             case R.id.userPolicy_constrain:
                 Intent intent3 = new Intent(myActivity, WebViewActivity.class);
                 intent3.putExtra("mytitle", "用户协议");
                 intent3.putExtra("bundleData", ApiConstantParam.Html_AppUserPolicyHtml);
                 animStartActivity(intent3);
                 break;
             case R.id.feedback_constrain:
                 animStartActivity(FeedbackInfoActivity.class);
                 break;
             case R.id.version_constraint:
                 gotoApkUrl();
                 break;
             case R.id.logout_textView:
                 logout();
                 break;
         }
    }

    @Override
    public void initListener() {

    }

    /**
     * Called by the dispatcher only when both storage permissions are held, either at once or
     * after a granted request, and it fills the cache size label.
     */
    void needsPermisson() {
        cacheSize_textview.setText(DataCleanManager.getTotalCacheSize());
    }

    @Override
    public void reqData() {
        // The dispatcher either runs needsPermisson directly or starts a rationale or system
        // request, while the version query below is sent whatever the permission outcome.
        SettingMainActivityPermissionsDispatcher.needsPermissonWithPermissionCheck(this);
        getLastVersion();
    }

    private void logout(){
        final AAMyAlertDialog myAlertDialog=new AAMyAlertDialog(myActivity);
        myAlertDialog.setTitle("温馨提示");
        myAlertDialog.setMessage("退出后，您本地登录信息将会被清除！");
        myAlertDialog.setPositiveButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                // Saving null as the user info drops the stored login before this screen closes
                // and the login screen opens.
                SpUtil.setUserInfoBean(myActivity,null);
                finish();
                animStartActivity(new Intent(myActivity, LoginPhoneActivity.class));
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

    //获取app最新版本
    private void getLastVersion() {
        PackageOffReqBean packageOffReqBean = new PackageOffReqBean();
        // The request identifies the app by its package name and its channel name.
        packageOffReqBean.setPname(x.app().getPackageName());
        packageOffReqBean.setCname(MethodUtil.getChannelName(this));
        // Captured as final so the callback can compare the reply against it.
        final int appVersionCode = MethodUtil.getVersionCode(this);
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.PackageOff_GetLastVersion, packageOffReqBean);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity,httpUtil) {
            @Override
            public void onMySuccess(String result) {
                 // Parses dataContent, which comes from RequestCallBack rather than the result
                 // argument, and keeps the bean for gotoApkUrl.
                 packageOffRespBean = FastJsonUtil.toBean(dataContent, PackageOffRespBean.class);
                 // The test is strictly greater: a server code of 12 against an installed 11 shows
                 // the label, while 11 against 11, or a null parse, hides it.
                 if(packageOffRespBean!=null&&packageOffRespBean.getVersionCode()>appVersionCode){
                     newVersion_textView.setVisibility(View.VISIBLE);
                 }else{
                     newVersion_textView.setVisibility(View.GONE);
                 }
            }

        });
    }

    private void gotoApkUrl(){
        int appVersionCode = MethodUtil.getVersionCode(this);
        // Same test as in the version reply. Before the reply arrives, or if parsing gave null,
        // the user gets the already-latest toast instead of a dialog.
        if(packageOffRespBean!=null&&packageOffRespBean.getVersionCode()>appVersionCode){
            final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(myActivity);
            myAlertDialog.setTitle("版本更新");
            myAlertDialog.setMessage("有新版本"+packageOffRespBean.getVersionName()+"可以更新");
            myAlertDialog.setPositiveButton("前往更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                    // Hands the reply's apk URL to whatever app handles ACTION_VIEW.
                    Uri uri = Uri.parse(packageOffRespBean.getApkUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    animStartActivity(intent);
                }
            });
            myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myAlertDialog.dismiss();
                }
            });
            myAlertDialog.show();
        }else{
            toastShow("当前已是最新版本");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code and reads only grantResults; other
        // codes are ignored there.
        SettingMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Confirming calls proceed, which issues the system request, and cancelling calls cancel,
     * which the request object routes to showDenied.
     */
    void showRationale(final PermissionRequest request) {
        //提示窗--提示权限使用
        final AAMyAlertDialog myAlertDialog=new AAMyAlertDialog(myActivity);
        myAlertDialog.setTitle("温馨提示");
        myAlertDialog.setMessage("我们需要您授权存储卡读取权限，将您的视频文件缓存进行读取操作");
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

    void showDenied() {
        // Shown both when the rationale dialog is cancelled and when the system request is denied
        // while a rationale would still be offered.
        AAShowDialog.showAlert(false, myActivity, "您拒绝了存储卡读取权限，将无法正常使用缓存清除功能！");
    }

    /**
     * Reached when a request is denied and the system no longer offers a rationale, which means
     * the user chose not to be asked again, so the only route left is the app's system settings
     * page.
     */
    void showNerverAskAgain() {
        //在权限中心开启权限【取消，去设置】
        final AAMyAlertDialog myAlertDialog=new AAMyAlertDialog(myActivity);
        myAlertDialog.setTitle("权限设置提示");
        myAlertDialog.setMessage("应用权限被拒绝,为了不影响您的正常使用，请在 权限 中开启对应权限");
        myAlertDialog.setPositiveButton("进入设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用系统方法 进入权限设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package: URI carrying this app's package name selects which app's details page
                // opens.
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
     * Built with no Looper argument, so it binds to the thread that constructs the activity. A
     * message with what equal to 1 recomputes the cache size label, and any other message is
     * ignored.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                cacheSize_textview.setText(DataCleanManager.getTotalCacheSize());
            }
        }
    };

}
