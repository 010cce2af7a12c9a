package com.ixbevia.water.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevia.water.R;
import com.ixbevia.water.adapter.BannerLearnAdapter;
import com.ixbevia.water.bean.BannerDataBean;
import com.ixbevia.water.bean.SaveVideoMd5RecordResqBean;
import com.ixbevia.water.bean.VideoMd5RecordSaveReqBean;
import com.ixbevia.water.dialog.AALoadingDialog;
import com.ixbevia.water.dialog.AAMyAlertDialog;
import com.ixbevia.water.dialog.AAShowDialog;
import com.ixbevia.water.dialog.MyBannerAlertDialog;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.AppPathUtil;
import com.ixbevia.water.utils.FastJsonUtil;
import com.ixbevia.water.utils.StringUtil;
import com.ixbevia.water.utils.mp4parser.MD5MP4Util;
import com.ixbevia.water.widget.MyJCVideoPlayerStandard;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import permissions.dispatcher.PermissionRequest;

/**
 * 视频MD5心脏
 */

@ContentView(R.layout.activity_md5_core)
public class Md5CoreActivity extends BaseFragmentActivity {

    @ViewInject(R.id.videoplayer)
    private MyJCVideoPlayerStandard videoplayer;
    @ViewInject(R.id.question_textView)
    TextView question_textView;
    @ViewInject(R.id.add_textView)
    TextView add_textView;
    @ViewInject(R.id.next_bnt)
    Button next_bnt;
    @ViewInject(R.id.img_addVideo)
    ImageView img_addVideo;

    /**
     * 选择的视频源
     */
    private  String VIDEOPATH="";


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        reqData();
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        mTitleBar.getTitle().setText(R.string.title_md5core);

        videoplayer.fullscreenButton.setVisibility(View.GONE);
        videoplayer.setVideoUrl(VIDEOPATH);
        videoplayer.setActivity(myActivity);
        videoplayer.setVisibility(View.GONE);
        //提示添加视频
        add_textView.setVisibility(View.VISIBLE);
        //添加视频小加号
        img_addVideo.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化事件
     */
    @Override
    public void initListener() {

    }


    @Override
    public void initData() {

    }

    @Override
    public void reqData() {

    }

    //==========================控件点击事件
    @Event(value = {R.id.question_textView,R.id.next_bnt,R.id.img_addVideo})
    private void setClick(View view){
        switch (view.getId()){
            case R.id.question_textView:
                //打开了解MD5信息弹框
                learnDalogInit();
                break;
            case R.id.next_bnt:
                //开始修改
                if(StringUtil.isEmpty(VIDEOPATH)){
                    //为空
                    AAShowDialog.showAlert(true,myActivity,"请先添加视频");
                }else{
                    //开始检验权限，进行MD5修改
                    Md5CoreActivityPermissionsDispatcher.md5FileWithPermissionCheck(this);
                }

                break;
            case R.id.img_addVideo:
                //添加视频 选择视频
                Md5CoreActivityPermissionsDispatcher.choiceVideoWithPermissionCheck(this);

                break;

        }
    }


    /**
     * 界面限制
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }



    //项目帮助信息，通过弹出对话框的形式呈现
    private void learnDalogInit() {
        List<BannerDataBean> banner_list_bean = new ArrayList<BannerDataBean>();
        //创建banner数据
        BannerDataBean data1 = new BannerDataBean(R.mipmap.befor_md5,null,"<h3>视频MD5是什么？</h3>" +
                "短视频MD5值类似人类的身份证，每个MD5值对于视频本身都是独一无二的，<u>平台自有系统通过判断MD5值是验证视频是否重复的重要手段之一!</u>"+
                "<h3>修改前，上传视频原创是别人的（如下图）</h3>",null);

        BannerDataBean data2 = new BannerDataBean(R.mipmap.after_md5,null,"<h3>修改视频MD5有什么用？</h3>" +
                "一个视频上传到抖音是，系统会读取视频的MD5和数据库中的对比，如果发现一只判定视频为抄袭。<u>修改MD5能更好的帮助自己做原创更容易上热门!</u>"+
                "<h3>修改后，上传视频原创是自己的（如下图）</h3>",null);

        banner_list_bean.add(data1);
        banner_list_bean.add(data2);

        BannerLearnAdapter banner_adapter = new BannerLearnAdapter(banner_list_bean);
        banner_adapter.addContext(myActivity);
        final MyBannerAlertDialog learnAlert = new MyBannerAlertDialog(myActivity,banner_adapter);
        learnAlert.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                learnAlert.dismiss();
            }
        });
        learnAlert.show();
    }


    /**
     * 添加视频
     */
    public void choiceVideo(){
        Intent it = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(it, 66);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==66 && resultCode==RESULT_OK) {
            if (data != null) {
                //得到视频uri
                Uri uri = data.getData();
                //地址要定义一个数组
                String[] parCol = {MediaStore.Video.Media.DATA};
                //通过系统的一个接口去查找视频信息，返回一个cursor对象
                Cursor cursor = getContentResolver().query(uri, parCol, null, null, null);
                //对游标操作，视频文件的地址
                if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(parCol[0]) < 0
                        || cursor.isNull(cursor.getColumnIndex(parCol[0]))) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    AAShowDialog.showAlert(true,myActivity,"获取视频失败，请重新选择");
                    return;
                }
                //把地址所在的列取出
                VIDEOPATH = cursor.getString(cursor.getColumnIndex(parCol[0]));
                //释放连接
                cursor.close();
                //调用播放视频方法
                playVideo();
            }
        }
    }

    /**
     * 返回后，播放视频
     */
    public void playVideo(){
        videoplayer.setVisibility(View.VISIBLE);
        add_textView.setVisibility(View.GONE);
        img_addVideo.setVisibility(View.GONE);

        videoplayer.setUp(VIDEOPATH, 0, new File(VIDEOPATH).getName());
        videoplayer.setVideoUrl(VIDEOPATH);
    }


    /**
     * 修改视频MD5
     */
    public void md5File(){
        final AALoadingDialog loadingDialog = new AALoadingDialog(myActivity);
        loadingDialog.show();
        if(StringUtil.isEmpty(VIDEOPATH)){
            //为空
            loadingDialog.dismiss();
            AAShowDialog.showAlert(true,myActivity,"请先添加视频");
            return;
        }
        File videoFile = new File(VIDEOPATH);
        if(!videoFile.exists()){
            loadingDialog.dismiss();
            AAShowDialog.showAlert(true,myActivity,"您选择视频不存在，重新进入选择");
            return;
        }

        //复制并计算MD5耗时，放在子线程，完成后回到界面线程
        new Thread() {
            @Override
            public void run() {
                final Map<String,String> resultMap = MD5MP4Util.md5VideoFile(VIDEOPATH);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(resultMap == null){
                            loadingDialog.dismiss();
                            AAShowDialog.showAlert(true,myActivity,"解析失败，请重新尝试");
                            return;
                        }
                        String newFilePath = resultMap.get("newFilePath");

                        //解析成功
                        //刷新相册
                        AppPathUtil.addVideoCamera(myActivity,newFilePath);

                        loadingDialog.dismiss();
                        //保存记录，保存完成再进入结果界面
                        reqSave(resultMap);
                    }
                });
            }
        }.start();
    }


    /**
     * 请求保存
     */
    private void reqSave(final Map<String,String> resultMap) {
        VideoMd5RecordSaveReqBean req = new VideoMd5RecordSaveReqBean();
        req.setOldLocalUrl(VIDEOPATH);
        req.setOldMd5Str(resultMap.get("beforeMd5"));
        req.setNewMd5Str(resultMap.get("afterMd5"));


        HttpUtil httpUtil = new HttpUtil(myActivity,ApiConstantParam.MD5Record_Save,req,true);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity,httpUtil){

            @Override
            public void onMySuccess(String result) {
                SaveVideoMd5RecordResqBean saveResq = FastJsonUtil
                        .toBean(dataContent, SaveVideoMd5RecordResqBean.class);

                if(saveResq.getStateCode().equals("2")){
                    //跳转到会员购买界面
                    animStartActivity(new Intent(myActivity,VipDatePayActivity.class));
                }else if(saveResq.getStateCode().equals("1")) {
                    //跳转到结果展示界面
                    int md5RecordId = saveResq.getMd5RecordId();

                    Intent intent = new Intent(myActivity,Md5ResultDisplayActivity.class);
                    //传递信息到展示页面
                    intent.putExtra("md5RecordId",md5RecordId);
                    intent.putExtra("fileSize",resultMap.get("fileSize"));
                    intent.putExtra("fileTime",resultMap.get("fileTime"));
                    intent.putExtra("beforeMd5",resultMap.get("beforeMd5"));
                    intent.putExtra("afterMd5",resultMap.get("afterMd5"));
                    intent.putExtra("newFilePath",resultMap.get("newFilePath"));

                    animStartActivity(intent);
                }
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Md5CoreActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    //====================权限管理的两次请求逻辑
    public void showRationale(final PermissionRequest request) {
        final AAMyAlertDialog alertDialog = new AAMyAlertDialog(myActivity);
        alertDialog.setTitle("温馨提示");
        alertDialog.setMessage("我们需要您授权存储卡读取权限，将您的视频进行读取操作");
        alertDialog.setPositiveButton("授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.proceed();
                alertDialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.cancel();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public void showDenied() {
        AAShowDialog.showAlert(false,myActivity,"您拒绝了存储卡读取权限，将无法正常使用视频修改功能！");
    }

    public void showNeverAskAgain() {
        final AAMyAlertDialog neverDialog = new AAMyAlertDialog(myActivity);
        neverDialog.setTitle("权限设置提示");
        neverDialog.setMessage("应用权限被拒绝,为了不影响您的正常使用，请在 权限 中开启对应权限");
        neverDialog.setPositiveButton("进入设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                animStartActivity(intent);
                neverDialog.dismiss();
            }
        });
        neverDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                neverDialog.dismiss();
            }
        });
        neverDialog.show();
    }


}
