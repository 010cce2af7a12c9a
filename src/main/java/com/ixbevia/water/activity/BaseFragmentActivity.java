/*
 * Base screen whose onCreate runs in a fixed order: x.view().inject, then the title bar lookup,
 * then initView, initListener and initData, so subclasses can use mTitleBar inside initView.
 * reqData is declared here but not called. The animated start and finish helpers apply the same
 * enter and exit animations.
 */
package com.ixbevia.water.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixbevia.water.R;
import com.ixbevia.water.utils.ToastUtil;
import com.ixbevia.water.widget.AppMainTitleBar;

import org.xutils.x;

public abstract class BaseFragmentActivity extends AppCompatActivity {

    //请求时是否弹出加载框
    public boolean reqShowAlert = true;

    /**
     * Refers to this activity, so anonymous callbacks in subclasses can pass it directly.
     */
    public Activity myActivity;

    public AppMainTitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myActivity = this;
        x.view().inject(this);
        // Null when the layout has no appmain_title_bar view. Subclasses that call
        // mTitleBar.getTitle() need that view.
        mTitleBar = findViewById(R.id.appmain_title_bar);
        initView();
        initListener();
        initData();
    }

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public abstract void reqData();

    public void animStartActivity(Intent intent) {
        startActivity(intent);
        // Must come right after startActivity or finish to apply to that switch.
        overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }

    public void animStartActivity(Class<?> cls) {
        animStartActivity(new Intent(this, cls));
    }

    public void animFinish() {
        finish();
        overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }

    public void toastShow(String msg) {
        ToastUtil.toastShow(this, msg);
    }
}
