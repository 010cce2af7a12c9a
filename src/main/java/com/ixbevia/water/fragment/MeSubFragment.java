/*
 * Builds the profile tab. It shows cached user info at once if a login is stored, then requests
 * fresh user info and the processed total, and repeats both requests each time the tab is shown
 * again. Fresh user info is saved through SpUtil before the views are filled, so the next view
 * creation starts from the latest copy. Four views go to HttpSelectOffstatusUtil once per view
 * creation. Four tappable views open SettingMainActivity, PayActivity, VipDatePayActivity and
 * WaterRecordActivity.
 */
package com.ixbevia.water.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ixbevia.water.R;
import com.ixbevia.water.activity.PayActivity;
import com.ixbevia.water.activity.SettingMainActivity;
import com.ixbevia.water.activity.VipDatePayActivity;
import com.ixbevia.water.activity.WaterRecordActivity;
import com.ixbevia.water.anim.NumAnim;
import com.ixbevia.water.bean.DealTotalRespBean;
import com.ixbevia.water.bean.UserInfoBean;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.FastJsonUtil;
import com.ixbevia.water.utils.HttpSelectOffstatusUtil;
import com.ixbevia.water.utils.SpUtil;
import com.ixbevia.water.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the click listener for four views; line1 and line2 get no listener here.
 */
public class MeSubFragment extends Fragment implements View.OnClickListener {

    private TextView app_title_text;
    private ConstraintLayout pay_constraint;

    private TextView phone_textview;
    private TextView udid_textView;
    private TextView dealCount_textView;
    private TextView leftCount_textView;
    private TextView vipEndTime_textView;
    private TextView vipType_textView;


    private ImageView setting_imageView;
    private ImageView pay_imageView;


    private ConstraintLayout line1;
    private ConstraintLayout line2;
    private ConstraintLayout line3;
    private ConstraintLayout line4;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView must run before initListent and reqData, because both use the fields it sets.
        View view = inflater.inflate(R.layout.fragment_me_sub, container, false);

        initView(view);
        initListent();
        reqData();

        viewVisiableContro();

        return view;
    }

    private void initView(View view) {

        app_title_text = view.findViewById(R.id.app_title_text);

        setting_imageView = view.findViewById(R.id.setting_imageView);
        pay_imageView = view.findViewById(R.id.pay_imageView);

        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);
        line4 = view.findViewById(R.id.line4);

        pay_constraint=view.findViewById(R.id.pay_constraint);

        phone_textview = view.findViewById(R.id.phone_textview);
        udid_textView = view.findViewById(R.id.udid_textView);
        dealCount_textView = view.findViewById(R.id.dealCount_textView);
        leftCount_textView = view.findViewById(R.id.leftCount_textView);
        vipEndTime_textView = view.findViewById(R.id.vipEndTime_textView);
        vipType_textView = view.findViewById(R.id.vipType_textView);

        // Cached info fills the views only when SpUtil reports a login; otherwise the layout
        // defaults stay until reqUserInfo replies.
        if(SpUtil.isLogin(getActivity())){
            setViewData(SpUtil.getUserInfoBean(getActivity()));
        }

    }

    private void initListent() {

        setting_imageView.setOnClickListener(this);
        pay_imageView.setOnClickListener(this);
        line3.setOnClickListener(this);
        line4.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each registered view opens one activity with the shared transition; an unregistered id
        // falls through and does nothing.
        switch (view.getId()) {
            case R.id.setting_imageView:
                startActivity(new Intent(getActivity(), SettingMainActivity.class));
                getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                break;
            case R.id.pay_imageView:
                startActivity(new Intent(getActivity(), PayActivity.class));
                getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                break;
            case R.id.line3:
                startActivity(new Intent(getActivity(), VipDatePayActivity.class));
                getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                break;
            case R.id.line4:
                startActivity(new Intent(getActivity(), WaterRecordActivity.class));
                getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab was just shown again, so user info and the total are fetched anew, while
        // viewVisiableContro is not repeated.
        if (hidden == false) {

            reqData();
        }
    }


    /**
     * The two requests are independent, and their replies may arrive in either order.
     */
    public void reqData() {
        reqUserInfo();
        reqDealTotal();
    }

    /**
     * The udid is joined to "" so that setText receives text whatever type getUdid returns. The
     * remaining count is the VIP count plus the free count, so 3 and 2 animate to 5. An empty end
     * time shows the not-subscribed text. The member type compares getVipFlag with VipFlag_Time by
     * calling equals on the returned flag, so a null flag throws.
     */
    private void setViewData(UserInfoBean userInfoBean) {
        phone_textview.setText(userInfoBean.getTelphone());
        udid_textView.setText(""+userInfoBean.getUdid());
        NumAnim.startAnim(leftCount_textView, (userInfoBean.getVipCount() + userInfoBean.getFreeCount()));
        if (StringUtil.isEmpty(userInfoBean.getVipEndtime())) {
            vipEndTime_textView.setText("未开通特权会员");
        } else {
            vipEndTime_textView.setText(userInfoBean.getVipEndtime());
        }

        if (userInfoBean.getVipFlag().equals(UserInfoBean.VipFlag_Time)) {
            vipType_textView.setText("年费特权会员");
        } else {
            vipType_textView.setText("普通会员");
        }
    }

    private void reqUserInfo() {
        HttpUtil httpUtil = new HttpUtil(getActivity(), ApiConstantParam.User_Get, null, true);
        httpUtil.setReqShowAlertNotBaseActivity(false);
        httpUtil.sendPost(new RequestCallBack<String>(getActivity(), httpUtil) {
            @Override
            public void onMySuccess(String result) {
                UserInfoBean userInfoBean = FastJsonUtil.toBean(dataContent, UserInfoBean.class);
                // The reply is saved before the views are filled, which lets initView show this
                // copy on the next view creation.
                SpUtil.setUserInfoBean(myActivity, userInfoBean);

                setViewData(userInfoBean);
            }
        });
    }

    private void reqDealTotal() {
        HttpUtil httpUtil = new HttpUtil(getActivity(), ApiConstantParam.Record_DealTotal, null, true);
        httpUtil.setReqShowAlertNotBaseActivity(false);
        httpUtil.sendPost(new RequestCallBack<String>(getActivity(), httpUtil) {
            @Override
            public void onMySuccess(String result) {
                DealTotalRespBean dealTotalRespBean = FastJsonUtil.toBean(dataContent, DealTotalRespBean.class);
                // The processed total from the reply drives the count animation.
                NumAnim.startAnim(dealCount_textView, dealTotalRespBean.getDealTotal());
            }
        });
    }

    private void viewVisiableContro(){

        // pay_constraint and line1 to line3 are passed in this order; line4 is not passed.
        List<View> viewList = new ArrayList<>();
        viewList.add(pay_constraint);
        viewList.add(line1);
        viewList.add(line2);
        viewList.add(line3);

        HttpSelectOffstatusUtil selectOffstatusUtil = new HttpSelectOffstatusUtil();
        selectOffstatusUtil.getSelectOffstatus(getActivity(),viewList);
    }
}
