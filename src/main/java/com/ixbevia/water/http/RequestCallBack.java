/*
 * Handles xUtils HTTP callbacks: on success it logs the raw text, dismisses the HttpUtil loading
 * dialog and parses an AppResultBean, then either fills dataContent and calls the empty
 * onMySuccess hook, or shows the server message and opens phone login on status 403. Errors
 * dismiss the dialog and show a network alert.
 */
package com.ixbevia.water.http;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ixbevia.water.R;
import com.ixbevia.water.activity.LoginPhoneActivity;
import com.ixbevia.water.dialog.AAShowDialog;
import com.ixbevia.water.utils.FastJsonUtil;

import org.xutils.common.Callback;

public class RequestCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

    public  HttpUtil ahttp;
    public  Activity myActivity;
    public String dataContent;
    public AppResultBean appResult;
    public String TAG = "=========HTTP======";

    public RequestCallBack(Activity activity,HttpUtil ahttp) {
        this.ahttp = ahttp;
        this.myActivity = activity;
    }

    /**
     * Without an activity, myActivity stays null, so no alerts or login redirect happen.
     */
    public RequestCallBack(HttpUtil ahttp) {
        this.ahttp = ahttp;
    }

    public void onMySuccess(ResultType data){

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        try {
            if(ahttp.loadingDialog != null)
                ahttp.loadingDialog.dismiss();
            if(myActivity != null)
                AAShowDialog.showAlert(true, myActivity, "请检查网络稍后重试");
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }
    @Override
    public final void onSuccess(final ResultType data) {
        // Data is cast to String here and below, so ResultType must be String or a
        // ClassCastException is thrown.
        Log.i(TAG,(String)data);
        if(ahttp.loadingDialog != null)
            ahttp.loadingDialog.dismiss();
        appResult = FastJsonUtil.toBean((String)data, AppResultBean.class);
        if (appResult.statusCode == 1) {
            // String content is kept as is; any other content is turned back into JSON text, so
            // dataContent is always text.
            if (appResult.getContent() != null && appResult.getContent() instanceof String) {
                dataContent = (String) appResult.getContent();
            } else {
                dataContent = FastJsonUtil.convertObjectToJSON(appResult.getContent());
            }

            // Only status 1 reaches the hook, after dataContent and appResult are set.
            onMySuccess(data);

        } else {
            if(myActivity != null) //会弹框
                AAShowDialog.showAlert(true, myActivity, appResult.message);
            // The message alert is shown first, then the login screen opens.
            if(appResult.statusCode==403){
                if(myActivity != null){
                    myActivity.startActivity(new Intent(myActivity, LoginPhoneActivity.class));
                    myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                }
            }
        }
    }

    @Override
    public void onFinished() {


    }



}
