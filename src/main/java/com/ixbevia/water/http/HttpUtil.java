/*
 * Builds and sends signed xUtils HTTP requests to the app's API, and downloads video files. A
 * caller constructs it with a URL, optionally with an Activity and a payload that is either a
 * string or an object serialised by FastJsonUtil. The caller may then add JSON fields with put,
 * body parameters or files, and calls sendPost or sendGet. Those methods either open
 * LoginPhoneActivity when login is required and absent, or optionally show a loading dialog,
 * attach the payload under PARAM_KEY, and add platform, timestamp, version, signature and user-id
 * headers in initComParams before handing params and the callback to x.http(). downloadMovies uses
 * the same params to save a response body as an mp4 in the public movies folder.
 */
package com.ixbevia.water.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.ixbevia.water.BaseApplication;
import com.ixbevia.water.R;
import com.ixbevia.water.activity.BaseFragmentActivity;
import com.ixbevia.water.activity.LoginPhoneActivity;
import com.ixbevia.water.dialog.AALoadingDialog;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.AppPathUtil;
import com.ixbevia.water.utils.DateUtil;
import com.ixbevia.water.utils.FastJsonUtil;
import com.ixbevia.water.utils.FileSizeUtil;
import com.ixbevia.water.utils.FileUtil;
import com.ixbevia.water.utils.MethodUtil;
import com.ixbevia.water.utils.SpUtil;
import com.ixbevia.water.utils.StringUtil;
import com.ixbevia.water.utils.security.GenerateSign;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtil {

    public static final String Default_Param = "data";

    public static final String Default_AddStr = "aifeng_xgh_core";

    public static final String Default_Msg_Get = "正在获取数据...";

    public static final String Default_Msg = "正在处理数据...";

    /**
     * Sent both as the platform header and inside the signed string.
     */
    public static final String Default_Plat_android = "android";

    public static final String TAG = "HttpUtil";

    // 最大连接的时间
    public static final int connTimeout = 50 * 1000;

    /**
     * May be null; context-dependent lookups then use BaseApplication.getAppContext(), and no
     * loading dialog is created.
     */
    public Activity myActivity;

    /**
     * The core payload: added as the PARAM_KEY body parameter and appended to the signed string
     * when non-empty; put overwrites it entirely.
     */
    private String data = null;

    public  AALoadingDialog loadingDialog;

    /**
     * Created lazily by the first put call and accumulates every key added through it.
     */
    private JSONObject jsonObject;

    private RequestParams params;

    /**
     * Set only by the constructors that take a boolean (through initBase2); mustLogin reads it.
     */
    private boolean  isMustLogin = false ; //是否登录后才能操作

    private boolean  reqShowAlertNotBaseActivity = true; //非BaseFragmentActivity弹框提示

    public HttpUtil(String url) {
        initBase(null, url, "");
    }

    public HttpUtil(String url, String data) {
        initBase(null, url, data);
    }

    public HttpUtil(Activity activity, String url) {
        initBase(activity, url, "");
    }

    public HttpUtil(Activity activity, String url, boolean isMustLogin) {
        initBase2(activity, url, "", isMustLogin);
    }


    /**
     * A null object leaves data null, so neither the PARAM_KEY body parameter nor the signed
     * string carries a payload.
     */
    public HttpUtil(Activity activity, String url, Object data) {
        if(data!=null){
            initBase(activity, url, FastJsonUtil.convertObjectToJSON(data));
        }else{
            initBase(activity, url, null);
        }
    }
    public HttpUtil(Activity activity, String url, Object data,boolean isMustLogin) {
        if(data!=null){
            initBase2(activity, url, FastJsonUtil.convertObjectToJSON(data),isMustLogin);
        }else{
            initBase2(activity, url, null,isMustLogin);
        }
    }


    public HttpUtil(Activity activity, String url, String data) {
        initBase(activity, url, data);
    }


    /**
     * Differs from initBase2 only in leaving isMustLogin at its default of false.
     */
    private void initBase(Activity activity, String url, String data) {
        this.data = data;
        this.myActivity = activity;
        params = new RequestParams(url);
    }

    private void initBase2(Activity activity, String url, String data,boolean isMustLogin) {
        this.data = data;
        this.myActivity = activity;
        params = new RequestParams(url);
        this.isMustLogin = isMustLogin;
    }

    /**
     * Switches the request body to multipart, for requests that carry files added through addFile.
     */
    public void hasFile() {
        params.setMultipart(true);
    }


    public RequestParams getParams() {
        return params;
    }


    /**
     * Replaces the whole RequestParams, discarding the URL, parameters and files set on the
     * previous one.
     */
    public void setParams(RequestParams params) {
        this.params = params;
    }


    private void initComParams(String data) {
        // 公共参数
        params.addHeader(ApiConstantParam.PLATFORM_KEY,Default_Plat_android);
        // The same millisecond timestamp goes into the header and into the signed string, so both
        // agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.addHeader(ApiConstantParam.TIMESTAMP_KEY,timestamp);
        // The version name is cached in the static BaseApplication.MyVersionName, and "0" counts
        // as not yet resolved. Without an activity, whatever value is cached is sent.
        if(myActivity!=null && BaseApplication.MyVersionName.equals("0")){
            BaseApplication.MyVersionName = MethodUtil.getVersionName(myActivity);
        }
        params.addHeader(ApiConstantParam.VERSION_KEY,BaseApplication.MyVersionName);
        // Builds the signature input as key=value pairs joined with no separator, in the fixed
        // order platform, timestamp, version, then the payload if it is non-empty. For payload
        // {"a":1} the string ends with PARAM_KEY followed by ={"a":1}. The receiving side must
        // rebuild exactly this string for the signature to match.
        StringBuilder jsonString = new StringBuilder();
        jsonString.append(ApiConstantParam.PLATFORM_KEY).append("=").append(Default_Plat_android);
        jsonString.append(ApiConstantParam.TIMESTAMP_KEY).append("=").append(timestamp);
        jsonString.append(ApiConstantParam.VERSION_KEY).append("=").append(BaseApplication.MyVersionName);
        if(!StringUtil.isEmpty(data))
            jsonString.append(ApiConstantParam.PARAM_KEY).append("=").append(data);
        // 对加密字符串进行加密
        String  resultStr = GenerateSign.encodeApi(jsonString.toString());
        params.addHeader(ApiConstantParam.SIGN_KEY,resultStr);

       // A value of 0 means no logged-in user, and the loginUserId header is then omitted.
       int  loginUserId = 0 ;
       if(myActivity != null){
          loginUserId = SpUtil.getLoginUserId(myActivity);
        }else{
           loginUserId = SpUtil.getLoginUserId(BaseApplication.getAppContext());
        }

        if(loginUserId != 0){
            params.addHeader("loginUserId",loginUserId+"");
        }

        Log.d("param", "jsonString url = " + jsonString.toString() +"     loginUserId= "+loginUserId);

    }


    /**
     * Each call re-serialises the whole object into data, replacing any payload given to the
     * constructor. For example, put("id",3) then put("page",1) leaves data as a JSON object
     * holding both keys. A JSONException is only printed, and that key is left out.
     */
    public HttpUtil put(String key, Object value) {

        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data = jsonObject.toString(); //put 逐个添加的参数作为核心参数
        return this;
    }


    public HttpUtil addStrParams(String key, Object value) {
        // The value is serialised through FastJsonUtil before being added as a body parameter, and
        // the call returns this for chaining.
        params.addBodyParameter(key, FastJsonUtil.convertObjectToJSON(value));
        return this;
    }

    /**
     * Any exception while building the file part is printed, the file is skipped, and the builder
     * is still returned.
     */
    public HttpUtil addFile(String key, String value) {
        try {
            File f = new File(value);
            System.out.println(value+"图片状态"+f.exists()+ FileSizeUtil.getAutoFileOrFilesSize(value));
            params.addBodyParameter(key, f, FileUtil.getMIMEType(f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * The dialog is stored in loadingDialog, so a later sendPost or sendGet does not create a
     * second one.
     */
    public void showLoading(String title,String content) {
        loadingDialog = new AALoadingDialog(myActivity);
        loadingDialog.setTitle(title);
        loadingDialog.setMsg(content);
        loadingDialog.show();
    }

    public void showLoading(String content) {
        loadingDialog = new AALoadingDialog(myActivity);
        loadingDialog.setMsg(content);
        loadingDialog.show();
    }

    public void setReqShowAlertNotBaseActivity(boolean reqShowAlertNotBaseActivity) {
        this.reqShowAlertNotBaseActivity = reqShowAlertNotBaseActivity;
    }

    /**
     * 发送Post请求
     * @param callback
     * @param <T>
     */
    public <T> void sendPost(Callback.CommonCallback<T> callback) {

        // When login is required but absent, no request is sent and the callback is never called.
        // This branch dereferences myActivity, so callers that set isMustLogin need to pass an
        // Activity.
        if(mustLogin()){
            myActivity.startActivity(new Intent(myActivity, LoginPhoneActivity.class));
            myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
        }else{
            // A dialog is considered only when there is an activity and no dialog yet. For a
            // BaseFragmentActivity whose reqShowAlert is false, the dialog is skipped and the flag
            // is reset to true, so the suppression covers one request.
            if(loadingDialog == null && myActivity!= null){
                try {
                    if(myActivity instanceof BaseFragmentActivity ){
                        if(((BaseFragmentActivity)myActivity).reqShowAlert) {
                            loadingDialog = new AALoadingDialog(myActivity);
                            loadingDialog.setMsg(Default_Msg);
                            loadingDialog.show();
                        }else{
                            ((BaseFragmentActivity)myActivity).reqShowAlert = true ;
                        }
                    }else  if(myActivity != null && reqShowAlertNotBaseActivity){
                        loadingDialog = new AALoadingDialog(myActivity);
                        loadingDialog.setMsg(Default_Msg);
                        loadingDialog.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // The payload is attached before initComParams runs, and that method signs the same
            // string.
            if (!StringUtil.isEmpty(data)) {
                params.addBodyParameter(ApiConstantParam.PARAM_KEY, data); //核心参数
            }
            initComParams(data);

            System.out.println(params.getUri() + "\n-----------------请求数据111：" + FastJsonUtil.convertObjectToJSON(params.getQueryStringParams()));
            // Both the connect and read timeouts are 50 × 1000 = 50000 ms.
            params.setConnectTimeout(connTimeout);
            params.setReadTimeout(connTimeout);
            x.http().post(params, callback);
        }
    }



    /**
     * Mirrors sendPost except that it issues a GET and sets only the connect timeout.
     */
    public <T> void sendGet(Callback.CommonCallback<T> callback) {

        if(mustLogin()){
            myActivity.startActivity(new Intent(myActivity, LoginPhoneActivity.class));
            myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
        }else{
            if(loadingDialog == null && myActivity!= null){
                try {
                    if(this.myActivity instanceof BaseFragmentActivity ){
                        if(((BaseFragmentActivity)this.myActivity).reqShowAlert){
                            loadingDialog = new AALoadingDialog(this.myActivity);
                            loadingDialog.setMsg(Default_Msg);
                            loadingDialog.show();
                        }else{
                            ((BaseFragmentActivity)this.myActivity).reqShowAlert = true ;
                        }
                    }else  if(myActivity != null && reqShowAlertNotBaseActivity){
                        loadingDialog = new AALoadingDialog(myActivity);
                        loadingDialog.setMsg(Default_Msg);
                        loadingDialog.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (!StringUtil.isEmpty(data)) {
                params.addBodyParameter(ApiConstantParam.PARAM_KEY, data); //核心参数
            }
            initComParams( data);
            params.setConnectTimeout(connTimeout);
            x.http().get(params, callback);
        }
    }


    /**
     * True only when isMustLogin is set and SpUtil reports no login; without an activity, the
     * application context is checked.
     */
    private boolean  mustLogin(){
        if(isMustLogin){
            if(myActivity != null){
                return  !SpUtil.isLogin(myActivity);
            }else {
                return  !SpUtil.isLogin(BaseApplication.getAppContext());
            }
        }else {
            return false ;
        }
    }

    /**
     * 解析视频
     * @param activity
     */
    public String downloadMovies(final Activity activity){
        // Returns the target path as soon as the download is queued, not when it finishes, and
        // returns null when external storage is not mounted.
        String path = null;
        //存在sdcard,进行下载视频的操作
        if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            String moviesPath = AppPathUtil.getPublicPackageMoviesPath();
            // The file name is "water_resolver_" plus the current time in yyyyMMddHHmmss pattern
            // plus ".mp4", so names differ per second.
            String moviesName = "water_resolver_"+DateUtil.getCurrentTime("yyyyMMddHHmmss") + ".mp4";
            String  moviesFilePath = moviesPath+ File.separator+moviesName ;
            Log.i(TAG,moviesFilePath);
            params.setSaveFilePath(moviesFilePath);
            params.setAutoRename(true);
            // This local dialog shadows the loadingDialog field. onFinished also dismisses it
            // after success, error or cancel, so dismiss can run twice.
            final AALoadingDialog loadingDialog = new AALoadingDialog(activity);
            loadingDialog.setMsg("正在处理数据");
            loadingDialog.show();
            x.http().get(params,new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    Log.i("downloadMovies>>","解析成功");
                    loadingDialog.setMsg("解析成功");
                    loadingDialog.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("downloadMovies>>","解析失败");
                    loadingDialog.setMsg("解析失败");
                    loadingDialog.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Log.i("downloadMovies>>","取消解析");
                    loadingDialog.setMsg("取消解析");
                    loadingDialog.dismiss();
                }

                @Override
                public void onFinished() {
                    Log.i("downloadMovies>>","结束解析");
                    loadingDialog.setMsg("结束解析");
                    loadingDialog.dismiss();
                }

                @Override
                public void onWaiting() {
                    Log.i("downloadMovies>>","等待解析");
                    loadingDialog.setMsg("等待解析");
                }

                @Override
                public void onStarted() {
                    Log.i("downloadMovies>>","开始解析");
                    loadingDialog.setMsg("开始解析");
                }

                @Override
                public void onLoading(long total, long current,boolean isDownloading) {
                    Log.i("downloadMovies>>","正在解析中......");
                    loadingDialog.setMsg("正在解析中......");

                }
            });
            path = moviesFilePath ;
        }
        return path;
    }



      /**
     * 获取外置存储地址
     * @param mContext
     * @param is_removale
     *            是否可移除，false返回内部存储路径，true 返回外置存储路径
     */

    private static String getStoragePath(Context mContext, boolean is_removale) {

        // Walks the storage volumes through reflection on getVolumeList, getPath and isRemovable.
        // It returns the first path whose removability equals is_removale. If none match, path
        // holds the last volume's path, or "" when there are no volumes.
        String path = "";

        //使用getSystemService(String)检索一个StorageManager用于访问系统存储功能。

        StorageManager mStorageManager = (StorageManager) mContext

                .getSystemService(Context.STORAGE_SERVICE);

        Class<?> storageVolumeClazz = null;

        try {

            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");

            //getVolumeList(),回StorageVolume[]下载目录路径（内置和外置）

            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");

            //getPath()，返回此可移储存的路径。

            Method getPath = storageVolumeClazz.getMethod("getPath");

            //isRomovable() 返回true如果物理设备这个卷表示可以从设备删除

            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");

            //返回存储卷数组

            Object result = getVolumeList.invoke(mStorageManager);

            for (int i = 0; i < Array.getLength(result); i++) {

                Object storageVolumeElement = Array.get(result, i);

                path = (String) getPath.invoke(storageVolumeElement);

                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);

                // For example, with is_removale false the first non-removable volume, the internal
                // storage, is returned at once.
                if (is_removale == removable) {

                    return path;

                }

            }

        } catch (Exception e) {

            // On a reflection failure the method still returns whatever path was last assigned, or
            // "".
            e.printStackTrace();

        }

        return path;

    }


}
