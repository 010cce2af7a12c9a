/*
 * Wraps a single private SharedPreferences file with typed getters and setters. Each setter opens
 * an editor, writes one key and commits, and each getter falls back to a fixed default when the
 * key is missing. On top of these, user info and ad info are stored as JSON strings through
 * FastJsonUtil under SpKey keys. Login state is worked out from the id of the stored user. Every
 * call reopens the preferences through the Context it is given, so no instance state is shared.
 */
package com.ixbevia.water.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixbevia.water.bean.AppAdContentJsonBean;
import com.ixbevia.water.bean.UserInfoBean;

/**
 * sp数据保存
 */

public class SpUtil {

    /**
     * Name of the preferences file; changing it would leave all values saved earlier under the old
     * name unread.
     */
    private static final String NAME = "com.ixbevia.water";

    public static void setStr(Context context, String key, String value) {
        // commit writes to disk synchronously before returning, so a value can be read right back
        // after the call.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(NAME,
                Activity.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        //用putString的方法保存数据
        editor.putString(key, value);
        //提交当前数据
        editor.commit();
    }

    public static String getStr(Context context, String key) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(NAME,
                Activity.MODE_PRIVATE);
        // A missing key and a stored empty string both come back as "", and the user-info methods
        // below rely on this.
        return mySharedPreferences.getString(key, "");
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(NAME,
                Activity.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        //用putInt的方法保存数据
        editor.putInt(key, value);
        //提交当前数据
        editor.commit();
    }


    public static int getInt(Context context, String key) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(NAME,
                Activity.MODE_PRIVATE);
        // The default is 0, so a stored 0 cannot be told apart from a missing key.
        return mySharedPreferences.getInt(key, 0);
    }

    public static void setFloat(Context context, String key, Float value) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(NAME,
                Activity.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        //用putFloat的方法保存数据
        editor.putFloat(key, value);
        //提交当前数据
        editor.commit();
    }


    public static Float getFloat(Context context, String key) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(NAME,
                Activity.MODE_PRIVATE);
        // The default is 0.0f, boxed into the Float return type.
        return mySharedPreferences.getFloat(key, 0.0f);
    }

    public static void setLong(Context context, String key, long value) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(NAME,
                Activity.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        //用putLong的方法保存数据
        editor.putLong(key, value);
        //提交当前数据
        editor.commit();
    }


    public static long getLong(Context context, String key) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(NAME,
                Activity.MODE_PRIVATE);
        // The default is 0L when the key has never been written.
        return mySharedPreferences.getLong(key, 0l);
    }


    public static void setBool(Context context, String key, boolean value) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(NAME,
                Activity.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        //用putBoolean的方法保存数据
        editor.putBoolean(key, value);
        //提交当前数据
        editor.commit();
    }


    public static boolean getBool(Context context, String key) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(NAME,
                Activity.MODE_PRIVATE);
        // The default is false, so an unset flag reads the same as one set to false.
        return mySharedPreferences.getBoolean(key, false);
    }

    //设置用户信息
    public static void setUserInfoBean(Context context,UserInfoBean value) {
        // Null clears the user by storing "" rather than removing the key; getUserInfoBean treats
        // "" as no user.
        if(value==null){
            setStr(context,SpKey.UserInfo,"");
        }else{
            String data= FastJsonUtil.convertObjectToJSON(value);
            setStr(context,SpKey.UserInfo,data);
        }
    }
    //获取用户信息
    public static UserInfoBean getUserInfoBean(Context context) {
        // An empty or missing string yields null; otherwise the JSON is read a second time and
        // parsed into a UserInfoBean.
        return (TextUtils.isEmpty(getStr(context,SpKey.UserInfo))?null:FastJsonUtil.toBean(getStr(context,SpKey.UserInfo),UserInfoBean.class));
    }

    //获取登录用户ID
    public static int getLoginUserId(Context context){
        UserInfoBean userInfoBean=SpUtil.getUserInfoBean(context);
        // Returns 0 when no user is stored, so 0 acts as the logged-out id.
        return userInfoBean!=null?userInfoBean.getId():0;
    }

    //用户是否登录
    public static boolean isLogin(Context context){
        // Login means a stored user with a non-zero id, so a stored user whose id is 0 still
        // counts as logged out.
        return getLoginUserId(context)!=0;
    }

    //获取Ads
    public static AppAdContentJsonBean getAdsInfo(Context context) {
        // When nothing is stored under AdsInfo, a freshly built default bean is returned instead
        // of null; otherwise the stored JSON is parsed.
        AppAdContentJsonBean bean=new AppAdContentJsonBean();
        return (TextUtils.isEmpty(getStr(context,SpKey.AdsInfo))?bean:FastJsonUtil.toBean(getStr(context,SpKey.AdsInfo),AppAdContentJsonBean.class));
    }

}
