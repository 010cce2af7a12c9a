/*
 * Handles the SMS-code step of phone login: it reads the phone number from the starting Intent,
 * runs a 60-second countdown on screen, and sends the number and code to the login endpoint once
 * the code field reports full input. The countdown is a Runnable that reposts itself on a Handler,
 * and onDestroy removes it so no tick updates the view after the screen closes. On a successful
 * login the returned user data is saved through SpUtil, MainActivity opens and this screen
 * finishes.
 */
package com.ixbevia.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixbevia.water.R;
import com.ixbevia.water.bean.LoginTelphoneReqBean;
import com.ixbevia.water.bean.PackageOffReqBean;
import com.ixbevia.water.bean.UserInfoBean;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.FastJsonUtil;
import com.ixbevia.water.utils.MethodUtil;
import com.ixbevia.water.utils.SpUtil;
import com.ixbevia.water.utils.StringUtil;
import com.ixbevia.water.widget.VerifyEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//短信验证码界面登录
@ContentView(R.layout.activity_sms_code)
public class SmsCodeActivity extends BaseFragmentActivity {

    @ViewInject(R.id.telphone_textView)
    private TextView telphone_textView;

    @ViewInject(R.id.smscode_editText)
    private VerifyEditText smscode_editText;
    @ViewInject(R.id.lefttime_textView)
    private TextView lefttime_textView;

    private String telPhone;

    /**
     * Countdown length in seconds; each tick is one second, so this is also the number of ticks.
     */
    private final int DelayTime=60;

    /**
     * Ticks elapsed so far; it starts at 0 and only the countdown Runnable raises it.
     */
    private int currentTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        mTitleBar.getTitle().setText(R.string.title_sms);
        // If the extra is absent this is null; loginTelPhoneAndCode checks for that before
        // building a request.
        telPhone=getIntent().getStringExtra("telPhone");
        telphone_textView.setText("短信验证码已发送至 "+telPhone);
        // Shows the starting value; the first tick, one second later, shows 59s.
        lefttime_textView.setText("60s 后重新发送");

    }

    @Override
    public void initData() {
        // The Runnable is kept in the field so onDestroy can cancel it. Trace: tick 1 sets
        // currentTime to 1 and shows 59s, and tick 60 shows 0s and is not reposted because 60 is
        // not below DelayTime.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                currentTime++;
                lefttime_textView.setText((DelayTime-currentTime)+"s 后重新发送");
                if(currentTime<DelayTime) {
                    handler.postDelayed(this, 1000);

                }
            }
        }, 1000);
    }

    @Override
    public void initListener() {
        smscode_editText.setInputCompleteListener(new VerifyEditText.inputCompleteListener() {
            @Override
            public void inputComplete(VerifyEditText verifyEditTextb, String content) {
               // Login starts as soon as the code field reports complete input.
               loginTelPhoneAndCode(content);
            }
        });
    }

    @Override
    public void reqData() {

    }

    /**
     * The callback handles no messages; the handler only schedules the countdown Runnable on the
     * thread that created it.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    Runnable runnable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //界面关闭后停止倒计时
        handler.removeCallbacks(runnable);
    }

    private void loginTelPhoneAndCode(String code){
        // Both inputs are checked before any request is built; if either is empty, a toast is
        // shown and nothing is sent.
        if(StringUtil.isEmpty(telPhone)||StringUtil.isEmpty(code)){
            toastShow("手机号验证码必须填写必须填写");
            return;
        }
        LoginTelphoneReqBean loginTelphoneReqBean=new LoginTelphoneReqBean();
        // Trims outer whitespace and removes every inner space, so " 12 34 " is sent as "1234".
        loginTelphoneReqBean.setTelphone(telPhone.trim().replace(" ",""));
        loginTelphoneReqBean.setCode(code);
        // Package, channel and version fields go to the server with the credentials.
        loginTelphoneReqBean.setPname(x.app().getPackageName());
        loginTelphoneReqBean.setCname(MethodUtil.getChannelName(this));
        loginTelphoneReqBean.setVersionCode(MethodUtil.getVersionCode(this));
        loginTelphoneReqBean.setVersionName(MethodUtil.getVersionName(this));
        HttpUtil httpUtil=new HttpUtil(myActivity, ApiConstantParam.User_LoginTelphone,loginTelphoneReqBean);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity,httpUtil) {
            @Override
            public void onMySuccess(String result) {
                // The user data is parsed from dataContent, a value provided by RequestCallBack,
                // and stored before MainActivity starts.
                UserInfoBean userInfoBean= FastJsonUtil.toBean(dataContent,UserInfoBean.class);
                SpUtil.setUserInfoBean(myActivity,userInfoBean);
                animStartActivity(new Intent(myActivity, MainActivity.class));
                // Finishing takes this screen off the back stack, so Back from MainActivity does
                // not return to code entry.
                finish();
            }

        });
    }

    //用户激活APP信息,存储APP信息
    private void userAddAppInfo(){
        // Sends the same app fields as login, plus a true flag to HttpUtil, and on success opens
        // MainActivity and closes this screen.
        PackageOffReqBean packageOffReqBean = new PackageOffReqBean();
        packageOffReqBean.setPname(x.app().getPackageName());
        packageOffReqBean.setCname(MethodUtil.getChannelName(this));
        packageOffReqBean.setVersionCode(MethodUtil.getVersionCode(this));
        packageOffReqBean.setVersionName(MethodUtil.getVersionName(this));
        HttpUtil httpUtil = new HttpUtil(myActivity,ApiConstantParam.User_AddAppInfo, packageOffReqBean,true);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity,httpUtil) {
            @Override
            public void onMySuccess(String result) {
                animStartActivity(new Intent(myActivity, MainActivity.class));
                finish();
            }

        });
    }
}
