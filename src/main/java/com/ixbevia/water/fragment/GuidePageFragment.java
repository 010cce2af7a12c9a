/*
 * Shows one page of a three-page guide. The page index picks the background image, and only page 2
 * reacts to a tap: it stores the installed version code under SpKey.App_Version, opens
 * MainActivity with the shared transition and finishes the hosting activity. The index must be
 * given through setPosition before the fragment is added. It is kept in the arguments Bundle so
 * that onCreateView can read it back when the system recreates the fragment.
 */
package com.ixbevia.water.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixbevia.water.R;
import com.ixbevia.water.activity.MainActivity;
import com.ixbevia.water.utils.MethodUtil;
import com.ixbevia.water.utils.SpKey;
import com.ixbevia.water.utils.SpUtil;

public class GuidePageFragment extends Fragment {

    public ViewGroup rootView;

    int position;

    /**
     * Call this before the fragment is added, because Fragment.setArguments throws once the
     * fragment's state has been saved. The field is also set here, but onCreateView takes its
     * value from the Bundle when one is present.
     */
    public void setPosition(int position) {
        this.position = position;
        //放入参数，系统重建页面时仍能取回
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_guide_page, container, false);
        // Only index 0 and index 1 have their own image. Any other value, including 2 or a
        // negative number, gets the third image, but only 2 also gets the tap listener below.
        switch (position) {
            case 0:
                rootView.setBackgroundResource(R.mipmap.guide1);
                break;
            case 1:
                rootView.setBackgroundResource(R.mipmap.guide2);
                break;
            default:
                rootView.setBackgroundResource(R.mipmap.guide3);
                break;
        }
        if (position == 2) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtil.setInt(getActivity(), SpKey.App_Version, MethodUtil.getVersionCode(getActivity()));
                    getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                    getActivity().finish();
                }
            });
        }

        return rootView;
    }
}
