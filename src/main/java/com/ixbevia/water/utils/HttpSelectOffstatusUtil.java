/*
 * Asks the server through an HttpUtil POST for the off status of this app build, sending the
 * package name, channel name and version code, and then shows or hides the caller's views from the
 * reply. The views change only inside onMySuccess, after the response arrives.
 */
package com.ixbevia.water.utils;

import android.app.Activity;
import android.view.View;

import com.ixbevia.water.bean.PackageOffReqBean;
import com.ixbevia.water.bean.PackageOffRespBean;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;

import java.util.List;

import org.xutils.x;

/**
 * 获取审核状态
 */

public class HttpSelectOffstatusUtil {

    /**
     * viewList is final because the anonymous callback reads it.
     */
    public void getSelectOffstatus(Activity activity,final List<View> viewList){
        PackageOffReqBean codeParams = new PackageOffReqBean();
        codeParams.setPname(x.app().getPackageName());
        codeParams.setCname(MethodUtil.getChannelName(activity));
        codeParams.setVersionCode(MethodUtil.getVersionCode(activity));
        HttpUtil httpUtil = new HttpUtil(activity, ApiConstantParam.PackageOff_SelectOffstatus,codeParams);
        httpUtil.setReqShowAlertNotBaseActivity(false);
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {

            @Override
            public void onMySuccess(String result) {
                // The JSON parsed here is dataContent from the callback, not result. A null bean
                // takes the else branch and shows every view; only an offstatus equal to "1" hides
                // them.
                PackageOffRespBean bean = FastJsonUtil.toBean(dataContent, PackageOffRespBean.class);
                //状态为1时隐藏视图，否则显示
                if (bean != null && bean.getOffstatus().equals("1")){
                    for (View view:viewList){
                        // GONE also frees the view's space in the layout, unlike INVISIBLE.
                        view.setVisibility(View.GONE);
                    }
                }else {
                    for (View view:viewList){
                        view.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }
}
