/*
 * Holds the key names that SpUtil uses to store values in shared preferences, plus two integer
 * codes that tell incoming-call tasks apart from SMS tasks.
 */
package com.ixbevia.water.utils;

/**
 * Sp保存的key
 */
public class SpKey {
    //默认渠道名
    public static String CHNAME_DEFAULT="water_default";
    //用户信息
    public static String UserInfo="UserInfo";
    //手机号
    public static String Phone="Phone";
    //同意APP服务
    public static String AgreeAPP="agreeApp";
    //创建账户或更新账户信息的时间
    public static String CreateTime="createTime";
    //开屏广告展示时间
    public static String AdsShowTime="AdsShowTime";
    //app广告信息保持
    public static String AdsInfo="AdsInfo";
    //用户新人任务状态
    public static String ShowPerNewUser="ShowPerNewUser";
    //首页赚取js内容
    public static String InitMainData="initMainData";
    //保存首页js内容获取成功时间
    public static String InitMainData_Time="initMainData_Time";
    //来电任务和短信任务
    public static String Task_Bean="Task_Bean";
    /**
     * SMS tasks are kept under their own key, separate from Task_Bean, so the two task lists are
     * read and written on their own.
     */
    public static String Sms_Task_Bean="Sms_Task_Bean";
    //系统默认短信应用包名
    public static String SysDefaultSmsPackage="SysDefaultSmsPackage";
    //app版本信息缓存
    public static String App_Version="App_Version";
    //是否长期展示本地通知
    public static String ShowLongZdy="ShowLongZdy";
    //装饰标题打开图文的路径
    public static String Current_path_img="current_path_img";
    //提现提示信息弹框时间
    public static String AdsAlertTime="AdsAlertTime";
    //来电任务类型
    public static int Type_Phone=1;
    //短信任务类型
    public static int Type_SMS=2;

    /**
     * The private constructor blocks instances; the class is used only through its static fields.
     */
    private SpKey(){

    }
}
