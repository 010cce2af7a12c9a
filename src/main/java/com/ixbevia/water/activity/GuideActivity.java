/*
 * Launch screen. When the int stored under SpKey.App_Version equals this build's versionCode, it
 * opens MainActivity and finishes at once. Otherwise it shows a ViewPager2 of three
 * GuidePageFragment pages, each a new fragment told its position.
 */
package com.ixbevia.water.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ixbevia.water.R;
import com.ixbevia.water.fragment.GuidePageFragment;
import com.ixbevia.water.utils.MethodUtil;
import com.ixbevia.water.utils.SpKey;
import com.ixbevia.water.utils.SpUtil;

/**
 * 启动页：引导页，本版本已看过则直接进入首页
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpUtil.getInt(this, SpKey.App_Version) == MethodUtil.getVersionCode(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning here skips inflating the guide layout for an activity that is already
            // finishing.
            return;
        }
        setContentView(R.layout.activity_guide);
        ViewPager2 viewPager = findViewById(R.id.guide_viewPager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                GuidePageFragment fragment = new GuidePageFragment();
                fragment.setPosition(position);
                return fragment;
            }

            @Override
            public int getItemCount() {
                // Fixed page count, so createFragment receives positions 0, 1 and 2.
                return 3;
            }
        });
    }
}
