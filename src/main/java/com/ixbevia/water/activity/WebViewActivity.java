/*
 * Shows a web page in a titled screen, taking the title from the "mytitle" intent extra and the
 * address from "bundleData". The WebView is set up with JavaScript on, cache-first loading and
 * zoom off, and is destroyed together with the activity.
 */
package com.ixbevia.water.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixbevia.water.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseFragmentActivity {
    @ViewInject(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reqData has an empty body here, so this call does nothing.
        reqData();
    }


    @Override
    public void initView() {
        mTitleBar.setTitle(getIntent().getStringExtra("mytitle"));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("bundleData"));
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        WebSettings settings = webView.getSettings();
        //支持js脚本
        settings.setJavaScriptEnabled(true);
        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 设置是否可以缩放
        settings.setSupportZoom(false);      //true表示支持
        // 设置是否出现缩放工具
        settings.setBuiltInZoomControls(false);
    }

    @Override
    public void reqData() {

    }

    @Event({})
    private void setClick(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy frees the WebView's internal resources, and clearing the field drops this
        // activity's hold on it; an exception is printed so that teardown still finishes.
        try {
            webView.destroy();
            webView=null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
