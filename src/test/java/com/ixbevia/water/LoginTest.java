package com.ixbevia.water;

import static com.ixbevia.water.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixbevia.water.activity.LoginPhoneActivity;
import com.ixbevia.water.activity.SmsCodeActivity;
import com.ixbevia.water.activity.WaterRecordActivity;
import com.ixbevia.water.bean.UserInfoBean;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = device();
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        LoginPhoneActivity login = open(LoginPhoneActivity.class);
        ((TextView) login.findViewById(R.id.phone_editText)).setText("13700000001");
        click(login.findViewById(R.id.getCode_button));
        // started() waits for the intent that carries the phone on to the code screen, which is
        // then opened from that intent.
        Intent next = started(login);
        assertEquals(SmsCodeActivity.class.getName(), next.getComponent().getClassName());
        SmsCodeActivity sms = open(SmsCodeActivity.class, next);
        assertEquals("短信验证码已发送至 13700000001", ((TextView) sms.findViewById(R.id.telphone_textView)).getText().toString());
        // Three seconds into the resend countdown the label reads 57 s, so the countdown starts at
        // 60.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("57s 后重新发送", ((TextView) sms.findViewById(R.id.lefttime_textView)).getText().toString());

        ((TextView) sms.findViewById(R.id.smscode_editText)).setText(server.smsCode("13700000001"));
        // Typing the right code alone completes login; home() checks that the next start targets
        // the singleTask main activity.
        home(started(sms));
        // The stored user holds the phone that logged in.
        UserInfoBean user = SpUtil.getUserInfoBean(sms);
        assertEquals("13700000001", user.getTelphone());
        assertTrue(SpUtil.isLogin(sms));

        // parameters put one by one go out as the request's data
        HttpUtil put = new HttpUtil(sms, ApiConstantParam.User_SendSmsCode).put("telphone", "13700000003");
        // The success body is ignored. The server recording a code for the 003 number proves the
        // put parameter went out.
        put.sendPost(new RequestCallBack<String>(put) {
            @Override
            public void onMySuccess(String result) {
            }
        });
        until(() -> server.smsCode("13700000003") != null);
    }

    @Test
    public void refusesEmptyOrMalformedPhoneAndWrongCode() throws Exception {
        LoginPhoneActivity login = open(LoginPhoneActivity.class);
        // An empty phone is refused with a toast, and a five-digit one with a dialog; neither
        // starts the code screen.
        click(login.findViewById(R.id.getCode_button));
        assertEquals("请输入手机号", toast());
        ((TextView) login.findViewById(R.id.phone_editText)).setText("12345");
        click(login.findViewById(R.id.getCode_button));
        waitDialog("请输入正确的11位手机号");
        assertNull(shadowOf(login).getNextStartedActivity());

        ((TextView) login.findViewById(R.id.phone_editText)).setText("13700000002");
        click(login.findViewById(R.id.getCode_button));
        SmsCodeActivity sms = open(SmsCodeActivity.class, started(login));
        // Picks a code that differs from the real one: 0000 unless that is the code sent, else
        // 1111.
        String code = server.smsCode("13700000002");
        ((TextView) sms.findViewById(R.id.smscode_editText)).setText(code.equals("0000") ? "1111" : "0000");
        // A wrong code shows a dialog, starts nothing and leaves the user logged out.
        waitDialog("验证码错误");
        assertNull(shadowOf(sms).getNextStartedActivity());
        assertFalse(SpUtil.isLogin(sms));
    }

    @Test
    public void loginOnlyScreensSendLoggedOutUsersToLogin() {
        // With nobody logged in, opening the records screen at once starts the login screen.
        WaterRecordActivity records = open(WaterRecordActivity.class);
        assertEquals(LoginPhoneActivity.class.getName(), started(records).getComponent().getClassName());
        // The third constructor argument marks the request as needing a login; sent while logged
        // out, it also starts the login screen.
        HttpUtil mustLogin = new HttpUtil(records, ApiConstantParam.Public_AppTodayDealBaseNum, true);
        mustLogin.sendGet(new RequestCallBack<String>(mustLogin) {
            @Override
            public void onMySuccess(String result) {
            }
        });
        assertEquals(LoginPhoneActivity.class.getName(), started(records).getComponent().getClassName());

        // A stored user id the server doesn't know makes the local check pass. The records screen
        // still sends the user to login, with a dialog asking to log in first.
        UserInfoBean stranger = new UserInfoBean();
        stranger.setId(999999);
        SpUtil.setUserInfoBean(app(), stranger);
        records = open(WaterRecordActivity.class);
        assertEquals(LoginPhoneActivity.class.getName(), started(records).getComponent().getClassName());
        assertEquals("请先登录", dialog());
    }
}
