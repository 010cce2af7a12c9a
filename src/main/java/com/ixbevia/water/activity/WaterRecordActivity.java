/*
 * Shows the user's video records as a paged list that grows downward. currentPageNo and pageSize,
 * fixed at 10, form each request, and responses are appended to the adapter. Pull-to-refresh
 * clears the adapter and goes back to page 1; load-more moves to the next page. Both gestures
 * start their request 2 s after they begin. An empty page moves the page number back so the same
 * page is asked for again next time.
 */
package com.ixbevia.water.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevia.water.R;
import com.ixbevia.water.adapter.WaterRecordAdapter;
import com.ixbevia.water.bean.ListPageReqBean;
import com.ixbevia.water.bean.VideoRecordListRespBean;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.FastJsonUtil;
import com.lcodecore.tkrefreshlayout.Footer.BottomProgressView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_water_record)
public class WaterRecordActivity extends BaseFragmentActivity {

    @ViewInject(R.id.water_RecyclerView)
    private RecyclerView water_RecyclerView;
    @ViewInject(R.id.refreshLayout)
    private TwinklingRefreshLayout refreshLayout;



    private int pageSize = 10;
    /**
     * One-based page index shared by both gestures and by the response handler, which can step it
     * back.
     */
    private int currentPageNo = 1;

    private WaterRecordAdapter waterRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the first page at once, so the list fills without a pull gesture.
        reqData();
    }

    @Override
    public void initView() {
        mTitleBar.getTitle().setText(R.string.title_waterrecord);
        LinearLayoutManager layoutManager = new LinearLayoutManager(WaterRecordActivity.this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        water_RecyclerView.setLayoutManager(layoutManager);
        // Starts empty; each response is appended through addAll and a refresh empties it with
        // clear.
        waterRecordAdapter = new WaterRecordAdapter(myActivity, new ArrayList<VideoRecordListRespBean>());
        water_RecyclerView.setAdapter(waterRecordAdapter);
    }

    @Override
    public void initListener() {
        //显示下拉刷新
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setHeaderView(headerView);
        //显示上拉加载
        BottomProgressView bottomProgressView = new BottomProgressView(this);
        bottomProgressView.setNormalColor(getResources().getColor(R.color.colorAccent));
        bottomProgressView.setAnimatingColor(getResources().getColor(R.color.colorAccent));
        bottomProgressView.setIndicatorId(16);
        refreshLayout.setBottomView(bottomProgressView);
        //设置监听
        final RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                //结束下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset and clear come before the request, so a refresh replaces the list
                        // instead of adding a duplicate first page.
                        currentPageNo = 1;
                        waterRecordAdapter.clear();
                        reqVideoRecordList();
                        // The spinner closes as soon as the request is sent, not when its response
                        // arrives.
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                //结束上拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advanced before sending; if that page comes back empty, the response
                        // handler moves it back.
                        currentPageNo++;
                        reqVideoRecordList();
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        };
        refreshLayout.setOnRefreshListener(refreshListenerAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {
            reqVideoRecordList();
    }

    private void reqVideoRecordList() {
        ListPageReqBean listPageReqBean = new ListPageReqBean();
        listPageReqBean.setCurrentPageNo(currentPageNo);
        listPageReqBean.setPageSize(pageSize);
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.Record_VideoList, listPageReqBean, true);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            @Override
            public void onMySuccess(String msg) {
                List<VideoRecordListRespBean> videoRecordLists = FastJsonUtil.toList(dataContent, VideoRecordListRespBean.class);
                // An empty or unparsable page counts as the end of the data. Example: page 3 comes
                // back empty, so currentPageNo returns to 2 and the next load-more asks for page 3
                // again. Page 1 is never stepped below 1.
                if (videoRecordLists != null && videoRecordLists.size() > 0) {
                    waterRecordAdapter.addAll(videoRecordLists);
                } else {
                    //没有更多数据，页码退回，以后再加载时仍取这一页
                    if (currentPageNo > 1) {
                        currentPageNo--;
                    }
                    toastShow("没有数据了");
                }
            }
        }) ;
    }

}
