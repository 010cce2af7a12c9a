/*
 * Shows a grid of video icons loaded from a server list endpoint and lets the user type or paste a
 * link, which the submit button passes to WaterCoreActivity. onCreateView binds the views, wires
 * the click listener and fires the first list request. Each time the fragment is shown again, it
 * re-requests the list and, 500 ms later, offers to fill the input from the clipboard through a
 * confirmation dialog. The list reply arrives in the callback inside reqWebVideoApi, which parses
 * it and hands it to setViewData to build the grid adapter.
 */
package com.ixbevia.water.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixbevia.water.R;
import com.ixbevia.water.activity.WaterCoreActivity;
import com.ixbevia.water.adapter.VideoIconAdapter;
import com.ixbevia.water.bean.WebVideoApiRespBean;
import com.ixbevia.water.dialog.AAMyAlertDialog;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.ClipBoardUtil;
import com.ixbevia.water.utils.FastJsonUtil;
import com.ixbevia.water.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaterMarkSubFragment extends Fragment implements View.OnClickListener {

    private EditText url_editText;

    private TextView app_title_text;

    private ImageButton clear_imageButton;

    private Button submit_button;

    private GridView videoGridView;

    private List<Map<String, Object>> videoIconList = new ArrayList<>();


    /**
     * Within this fragment it is used only to post the delayed clipboard check, and handleMessage
     * adds nothing beyond the base class.
     */
    private Handler myhander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watermark_sub, container, false);

        // initView must run first because initListener attaches to the button fields it assigns.
        initView(view); //初始化视图
        initListener(); //初始化监听器
        initData();
        reqData();

        return view;
    }

    private void initView(View view) {
        videoGridView = view.findViewById(R.id.videoIconList);
        submit_button = view.findViewById(R.id.submit_button);
        url_editText = view.findViewById(R.id.url_editText);
        clear_imageButton = view.findViewById(R.id.clear_imageButton);
        app_title_text = view.findViewById(R.id.app_title_text);
    }

    private void initListener() {
        submit_button.setOnClickListener(this);
        clear_imageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the clear and submit buttons register this listener, so these two ids are the only
        // cases.
        switch (view.getId()) {
            case R.id.clear_imageButton:
                url_editText.setText("");
                break;
            case R.id.submit_button:
                String reqUrl = url_editText.getText().toString();
                // With empty input the activity opens without a "urlCopy" extra; otherwise the
                // typed text is passed under that key.
                if (StringUtil.isEmpty(reqUrl)) {
                    Intent intent = new Intent(getActivity(), WaterCoreActivity.class);
                    startActivity(intent);
                    // Called right after startActivity so the custom enter and exit animations
                    // apply to this transition.
                    getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                } else {
                    Intent intent = new Intent(getActivity(), WaterCoreActivity.class);
                    intent.putExtra("urlCopy", reqUrl);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                }

                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible (hidden is false); the first list load comes
        // from onCreateView instead.
        if (!hidden) {
            reqData();
            this.myhander.postDelayed(new Runnable() {
                public void run() {
                    // The runnable fires 500 ms later, when the fragment may no longer be attached
                    // and getActivity could be null.
                    if (isAdded()) {
                        dealCopy();
                    }
                }
            }, 500L);
        }
    }

    public void initData() {
    }


    public void reqData() {
        reqWebVideoApi();
    }


    private void setViewData(List<WebVideoApiRespBean> webVideoApiRespBeans) {
        // A null or empty list leaves any existing adapter in place, and isAdded drops replies
        // that arrive after the fragment has detached.
        if (webVideoApiRespBeans != null && webVideoApiRespBeans.size() > 0 && isAdded()) {
            VideoIconAdapter videoIconAdapter = new VideoIconAdapter(webVideoApiRespBeans, getActivity());
            videoGridView.setAdapter(videoIconAdapter);
        }
    }


    private void dealCopy() {
        String urlCopy = ClipBoardUtil.getCopy(getActivity());
        // The dialog appears only when the clipboard holds non-empty text; "复制" writes that text
        // into the input field, while "取消" only dismisses.
        if (!StringUtil.isEmpty(urlCopy)) {
            final AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(getActivity());
            myAlertDialog.setTitle("是否复制以下链接");
            myAlertDialog.setMessage(urlCopy);
            myAlertDialog.setPositiveButton("复制", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    url_editText.setText(urlCopy);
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
    }


    private void reqWebVideoApi() {
        // No Activity is passed, so sendPost shows no loading dialog, and the version and user-id
        // lookups fall back to the application context.
        final HttpUtil ajaxParams = new HttpUtil(ApiConstantParam.Core_List);
        ajaxParams.setReqShowAlertNotBaseActivity(false);
        ajaxParams.sendPost(new RequestCallBack<String>(ajaxParams) {
            @Override
            public void onMySuccess(String s) {
                // The payload is read from the callback's dataContent field, not from the raw
                // response string s.
                List<WebVideoApiRespBean> dataList = FastJsonUtil.toList(this.dataContent, WebVideoApiRespBean.class);
                setViewData(dataList);
            }
        });
    }


}
