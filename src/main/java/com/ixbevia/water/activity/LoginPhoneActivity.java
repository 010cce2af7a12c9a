/*
 * Phone login screen. The button reads the number and stops with a toast when it is empty.
 * Otherwise it posts a LoginTelphoneReqBean with only telphone set to User_SendSmsCode. On success
 * it opens SmsCodeActivity with the number as the "telPhone" extra. This screen is not finished,
 * so back returns to it.
 */
package com.ixbevia.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixbevia.water.R;
import com.ixbevia.water.bean.LoginTelphoneReqBean;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//手机号登录，获取短信验证码
@ContentView(R.layout.activity_login_phone)
public class LoginPhoneActivity extends BaseFragmentActivity {

    @ViewInject(R.id.phone_editText)
    private EditText phone_editText;

    @ViewInject(R.id.getCode_button)
    private Button getCode_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        mTitleBar.getTitle().setText(R.string.title_login);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void reqData() {
    }

    @Event({R.id.getCode_button})
    private void setClick(View view) {
        // Final so the anonymous callback can capture it for the next screen.
        final String telPhone = phone_editText.getText().toString().trim();
        if (StringUtil.isEmpty(telPhone)) {
            toastShow("请输入手机号");
            return;
        }
        LoginTelphoneReqBean reqBean = new LoginTelphoneReqBean();
        // Only telphone is set; the bean's other fields stay null or 0 in this request.
        reqBean.setTelphone(telPhone);
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.User_SendSmsCode, reqBean);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            @Override
            public void onMySuccess(String result) {
                Intent intent = new Intent(myActivity, SmsCodeActivity.class);
                // The key "telPhone" is shared with SmsCodeActivity, so both sides must change
                // together.
                intent.putExtra("telPhone", telPhone);
                animStartActivity(intent);
            }
        });
    }
}
