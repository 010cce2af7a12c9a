/*
 * Feedback screen. The submit click reads the text and stops with a toast if it is empty.
 * Otherwise it posts a FeedbackInfoReqBean to User_Feedback and, on success, thanks the user and
 * closes with the shared animation. onCreate calls reqData, which is empty here.
 */
package com.ixbevia.water.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixbevia.water.R;
import com.ixbevia.water.bean.FeedbackInfoReqBean;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//意见反馈
@ContentView(R.layout.activity_feedback_info)
public class FeedbackInfoActivity extends BaseFragmentActivity {

    @ViewInject(R.id.feedback_editText)
    private EditText feedback_editText;

    @ViewInject(R.id.submit_button)
    private Button submit_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        mTitleBar.getTitle().setText(R.string.title_feedback);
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

    @Event({R.id.submit_button})
    private void setClick(View view) {
        // Trimmed first, so input of only spaces is treated as empty.
        String desrc = feedback_editText.getText().toString().trim();
        if (StringUtil.isEmpty(desrc)) {
            toastShow("请输入反馈内容");
            return;
        }
        FeedbackInfoReqBean reqBean = new FeedbackInfoReqBean();
        reqBean.setDesrc(desrc);
        // The same HttpUtil instance carries the request and is also handed to the callback.
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.User_Feedback, reqBean);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            @Override
            public void onMySuccess(String result) {
                toastShow("感谢您的反馈");
                // The screen closes only from onMySuccess; nothing else here finishes it.
                animFinish();
            }
        });
    }
}
