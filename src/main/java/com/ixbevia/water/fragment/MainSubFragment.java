/*
 * Builds the home tab. On view creation it binds the views, makes the four cards clickable, shows
 * an agreement dialog if no agreement is stored yet, and starts the network requests. Those
 * requests fill a banner carousel from a slide list and animate today's and total counters. They
 * also pass card3 to HttpSelectOffstatusUtil and fetch the latest version, offering an update
 * dialog when the server's version is newer than the installed one. When the tab is shown again
 * after being hidden, only the banner and the two counters are refreshed; the card3 check and the
 * version check run once per view creation.
 */
package com.ixbevia.water.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ixbevia.water.R;
import com.ixbevia.water.activity.Md5CoreActivity;
import com.ixbevia.water.activity.VipDatePayActivity;
import com.ixbevia.water.activity.WaterCoreActivity;
import com.ixbevia.water.activity.WebViewActivity;
import com.ixbevia.water.adapter.BannerImageAdapter;
import com.ixbevia.water.adapter.BannerLearnAdapter;
import com.ixbevia.water.anim.NumAnim;
import com.ixbevia.water.bean.BannerDataBean;
import com.ixbevia.water.bean.PackageOffReqBean;
import com.ixbevia.water.bean.PackageOffRespBean;
import com.ixbevia.water.bean.SlideBean;
import com.ixbevia.water.dialog.AAMyAlertDialog;
import com.ixbevia.water.dialog.MyBannerAlertDialog;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.FastJsonUtil;
import com.ixbevia.water.utils.HttpSelectOffstatusUtil;
import com.ixbevia.water.utils.MethodUtil;
import com.ixbevia.water.utils.SpKey;
import com.ixbevia.water.utils.SpUtil;
import com.ixbevia.water.utils.StringUtil;
import com.ixbevia.water.widget.AppMainTitleBar;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * The fragment is the single click listener for the four cards, so onClick tells them apart by
 * view id.
 */
public class MainSubFragment extends Fragment implements View.OnClickListener {

    protected AppMainTitleBar mTitleBar;

    /**
     * Counter labels that reqNumData fills through NumAnim once each reply arrives.
     */
    private TextView todaynum_textView;
    private TextView totalnum_textView;

    /**
     * Carousel that gets a new adapter and indicator on every non-empty slide reply, so each
     * refresh rebuilds it completely.
     */
    protected Banner banner;

    /**
     * Card3 is also handed to HttpSelectOffstatusUtil in viewVisiableContro.
     */
    protected ConstraintLayout card1;
    protected ConstraintLayout card2;
    protected ConstraintLayout card3;
    protected ConstraintLayout card4;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initView must run first, because initListener and the requests use the fields it sets; a
     * null card would throw in setOnClickListener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_sub, container, false);
        initView(view);
        initListener();
        initData();
        reqData();

        return view;
    }

    private void initView(View view) {
        mTitleBar = view.findViewById(R.id.appmain_title_bar);
        todaynum_textView = view.findViewById(R.id.todaynum_textView);
        totalnum_textView = view.findViewById(R.id.totalnum_textView);
        banner = view.findViewById(R.id.banner);
        card1 = view.findViewById(R.id.card1);
        card2 = view.findViewById(R.id.card2);
        card3 = view.findViewById(R.id.card3);
        card4 = view.findViewById(R.id.card4);
    }

    private void initListener() {
        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the four cards are registered, so only their ids reach this switch. Cards 1 to 3
        // open an activity with the shared transition; card 4 only shows the tutorial dialog and
        // stays on this screen.
        switch (view.getId()) {
            case R.id.card1:
                startActivity(new Intent(getActivity(), WaterCoreActivity.class));
                getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                break;
            case R.id.card2:
                startActivity(new Intent(getActivity(), Md5CoreActivity.class));
                getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                break;
            case R.id.card3:
                startActivity(new Intent(getActivity(), VipDatePayActivity.class));
                getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                break;
            case R.id.card4:
                learnDalogInit();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The value false means the fragment was just shown again by a FragmentTransaction, so the
        // banner and counters are fetched anew while the other checks are not repeated.
        if (hidden == false) {
            reqBannerData();//初始化轮播
            reqNumData();
        }
    }


    /**
     * Starts four requests that do not depend on each other. Their callbacks may arrive in any
     * order, and each one touches only its own views.
     */
    public void reqData() {
        //初始化轮播
        reqBannerData();
        reqNumData();
        viewVisiableContro();

        getLastVersion();
    }

    //未同意协议时弹出提示
    public void initData() {
        // The dialog comes back on every view creation until its agree button stores true under
        // SpKey.AgreeAPP.
        if (!SpUtil.getBool(getContext(), SpKey.AgreeAPP)) {
            dalogInit();
        }
    }

    private void viewVisiableContro(){

        // Card3 is the only view handed to HttpSelectOffstatusUtil, together with the hosting
        // activity.
        List<View> viewList = new ArrayList<>();
        viewList.add(card3);

        HttpSelectOffstatusUtil selectOffstatusUtil = new HttpSelectOffstatusUtil();
        selectOffstatusUtil.getSelectOffstatus(getActivity(),viewList);
    }


    //==============================获取轮播图==================================

    private void reqBannerData() {

        HttpUtil httpUtil = new HttpUtil(ApiConstantParam.Public_IndexSlideList);
        // Every request in this class sets this to false before sending.
        httpUtil.setReqShowAlertNotBaseActivity(false);
        httpUtil.sendGet(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String result) {
                // dataContent is the payload held by the callback. An empty list leaves the
                // current banner unchanged. isAdded skips a reply that arrives after the fragment
                // is detached, when getActivity() would return null.
                if (dataContent != null) {

                    List<SlideBean> slideBeanList = FastJsonUtil.toList(dataContent, SlideBean.class);
                    if (slideBeanList.size() > 0 && isAdded()) {
                        initBanner(slideBeanList);
                    }

                }
            }
        });
    }

    /**
     * Indicator settings: both states use colorAccent, the dots are 5 dp apart and centred, and
     * the carousel advances every 5000 ms.
     */
    private void initBanner(List<SlideBean> slideBeanList) {
        BannerImageAdapter adapter = new BannerImageAdapter(slideBeanList, getActivity());
        banner.setAdapter(adapter);
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorNormalColorRes(R.color.colorAccent);
        banner.setIndicatorSelectedColorRes(R.color.colorAccent);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setIndicatorSpace(BannerUtils.dp2px(5));
        banner.setLoopTime(5000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Log.i("banner轮播图click事件:", position + FastJsonUtil.convertObjectToJSON(data));
                // The cast holds because the adapter was built from SlideBean items, and the
                // banner passes the tapped item as data.
                SlideBean slideBean = (SlideBean) data;
                // A slide with an empty redirect URL does nothing on tap. Otherwise the URL goes
                // to an ACTION_VIEW intent, and startActivity throws ActivityNotFoundException if
                // no installed app handles it.
                if (!StringUtil.isEmpty(slideBean.getRedirectUrl())) {
                    Uri uri = Uri.parse(slideBean.getRedirectUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                }
            }

            public void onBannerChanged(int position) {
                Log.i("banner轮播图Changed事件:", position + "");
            }
        });
    }


    //============================获取开始的数字内容===============================
    private void reqNumData() {

        // Today's and total counts come from two separate GET requests, whose replies each animate
        // their own label.
        HttpUtil httpUtil = new HttpUtil(ApiConstantParam.Public_AppTodayDealBaseNum);
        httpUtil.setReqShowAlertNotBaseActivity(false);
        httpUtil.sendGet(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String result) {

                // The payload is parsed as a decimal integer, so "1203" animates the label to
                // 1203. Integer.valueOf throws NumberFormatException for null or non-numeric text.
                NumAnim.startAnim(todaynum_textView, Integer.valueOf(dataContent));

            }
        });

        HttpUtil httpUtil1 = new HttpUtil(ApiConstantParam.Public_AppTotalDealBaseNum);
        httpUtil1.setReqShowAlertNotBaseActivity(false);
        httpUtil1.sendGet(new RequestCallBack<String>(httpUtil1) {
            @Override
            public void onMySuccess(String result) {
                NumAnim.startAnim(totalnum_textView, Integer.valueOf(dataContent));
            }
        });
    }


    //============================同意dalog===============================

    private void dalogInit() {
        // Agree stores the flag and dismisses the dialog. Cancel dismisses it and finishes the
        // hosting activity, so the user cannot stay on this screen without agreeing.
        AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(getActivity());
        myAlertDialog.setTitle("温馨提示");
        myAlertDialog.setMessage("欢迎使用去水印大大师！去水印是非常尊重并重视您的隐私安全和个人信息保护请您在使用本应用前，务必仔细阅读并充分理解《用户协议》及《隐私政策》。" +
                "请悉知以上内容后点击“同意”方可继续使用应用的全部功能？");
        myAlertDialog.setMessageRed("点击查看《用户协议》");
        myAlertDialog.setMessageRed2("点击查看《隐私政策》");
        myAlertDialog.setPositiveButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpUtil.setBool(getContext(),SpKey.AgreeAPP,true);
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAlertDialog.dismiss();
                getActivity().finish();
            }
        });
        myAlertDialog.show();

        // The two red lines get their listeners after show(). Each opens WebViewActivity with a
        // title under "mytitle" and a page address under "bundleData".
        myAlertDialog.tv_alertred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("mytitle","用户协议");
                intent.putExtra("bundleData",ApiConstantParam.Html_AppUserPolicyHtml);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
            }
        });

        myAlertDialog.tv_alertred2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("mytitle","隐私政策");
                intent.putExtra("bundleData",ApiConstantParam.Html_AppPrivacyPolicyHtml);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
            }
        });
    }

    //============================学习dalog===============================

    private void learnDalogInit() {

        // Three fixed tutorial slides, each made of an image resource and a caption, with the
        // other two constructor arguments passed as null.
        List<BannerDataBean> bannerDataBeanList=new ArrayList<BannerDataBean>();

        BannerDataBean bean1=new BannerDataBean(R.mipmap.icon_learn_banner1,null,
                "打开视频平台点击分享,    找到类似页面复制链接",null);
        BannerDataBean bean2=new BannerDataBean(R.mipmap.icon_learn_banner2,null,
                "回到应用系统自动填填充链接，或手动粘贴",null);
        BannerDataBean bean3=new BannerDataBean(R.mipmap.icon_learn_banner3,null,
                "系统自动处理，即可保存至本地相册",null);

        bannerDataBeanList.add(bean1);
        bannerDataBeanList.add(bean2);
        bannerDataBeanList.add(bean3);

        BannerLearnAdapter bannerLearnAdapter=new BannerLearnAdapter(bannerDataBeanList);
        bannerLearnAdapter.addContext(getContext());

        MyBannerAlertDialog myBannerAlertDialog = new MyBannerAlertDialog(getActivity(),bannerLearnAdapter);

        // The only button just dismisses the dialog and stores nothing, so the tutorial appears on
        // every tap of card4.
        myBannerAlertDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myBannerAlertDialog.dismiss();
            }
        });
        myBannerAlertDialog.show();

    }


    //============================版本更新===============================

    private void getLastVersion(){

        // The request body carries the package name and the channel name. The installed version
        // code is read before sending, and the callback compares the server's reply against it.
        PackageOffReqBean packageOffReqBean=new PackageOffReqBean();
        packageOffReqBean.setPname(x.app().getPackageName());
        packageOffReqBean.setCname(MethodUtil.getChannelName(getContext()));

        int versionCode_app=MethodUtil.getVersionCode(getContext());

        HttpUtil httpUtil = new HttpUtil(getActivity(),ApiConstantParam.PackageOff_GetLastVersion,packageOffReqBean);
        httpUtil.setReqShowAlertNotBaseActivity(false);
        httpUtil.sendPost(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String s) {
                PackageOffRespBean packageOffRespBean= FastJsonUtil.toBean(dataContent,PackageOffRespBean.class);
                if (packageOffRespBean!=null && isAdded()){
                    // An update is offered only when the server's value is strictly greater:
                    // server 12 against installed 11 shows the dialog, while 11 against 11 does
                    // not.
                    if (packageOffRespBean.getVersionCode()>versionCode_app){
                        gotoApkUrl(packageOffRespBean,versionCode_app);
                    }
                }
            }
        });

    }

    private void gotoApkUrl(PackageOffRespBean packageOffRespBean,int versionCode_app){
        // Repeats the caller's null and version checks, so the method can be given any response.
        if (packageOffRespBean!=null){
            if (packageOffRespBean.getVersionCode()>versionCode_app){

                AAMyAlertDialog myAlertDialog = new AAMyAlertDialog(getContext());
                myAlertDialog.setTitle("版本更新");
                myAlertDialog.setMessage("有新版本"+packageOffRespBean.getVersionName()+"可以更新");
                // Going to the update dismisses the dialog first, then opens the apk URL through
                // ACTION_VIEW and leaves the download to whichever app handles it. Cancel only
                // dismisses, and the check runs again on the next view creation.
                myAlertDialog.setPositiveButton("前往更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myAlertDialog.dismiss();

                        Uri uri= Uri.parse(packageOffRespBean.getApkUrl());
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
                    }
                });
                myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myAlertDialog.dismiss();
                    }
                });
                myAlertDialog.show();
            }
        }
    }

}
