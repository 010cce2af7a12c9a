/*
 * Hosts three tab fragments in main_frameLayout and switches among them by hiding and showing
 * rather than replacing, so each keeps its state. A fragment is created only the first time its
 * tab is shown. It is added with the tag "tab" plus its index, which lets showTab find fragments
 * the system restored after recreation instead of adding duplicates. initView, run from
 * super.onCreate, opens tab 0.
 */
package com.ixbevia.water.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixbevia.water.R;
import com.ixbevia.water.fragment.MainSubFragment;
import com.ixbevia.water.fragment.MeSubFragment;
import com.ixbevia.water.fragment.WaterMarkSubFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 首页：首页、去水印、我的 三个标签
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseFragmentActivity {

    /**
     * Slot i holds the fragment for tab i: 0 main, 1 watermark, 2 me.
     */
    private final Fragment[] fragments = new Fragment[3];

    /**
     * Starts at -1 so the first showTab(0) is not skipped as a repeat.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        showTab(0);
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

    @Event({R.id.tabMain_textView, R.id.tabWater_textView, R.id.tabMe_textView})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.tabMain_textView:
                showTab(0);
                break;
            case R.id.tabWater_textView:
                showTab(1);
                break;
            case R.id.tabMe_textView:
                showTab(2);
                break;
        }
    }

    //切换标签，首次进入时才创建，其余标签隐藏
    private void showTab(int index) {
        // Tapping the tab that is already showing does nothing.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            //重建界面时，取回系统恢复的标签页
            if (fragments[i] == null) {
                // After recreation the array and currentIndex start fresh, but tagged fragments
                // come back. For example, tab0 and tab1 return if both had been opened.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new MainSubFragment() : index == 1 ? new WaterMarkSubFragment() : new MeSubFragment();
            transaction.add(R.id.main_frameLayout, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // For a first switch from 0 to 1, this commit hides tab0 and adds a new
        // WaterMarkSubFragment as tab1. currentIndex then becomes 1.
        transaction.commit();
        currentIndex = index;
    }
}
