/*
 * Collects the header and body parameter names and every interface address as string constants.
 * Each address is Base_Url followed by a relative path, so changing Base_Url moves all of them at
 * once. Because Base_Url ends with a slash, a path added here must not start with one. These are
 * compile-time constants that get copied into the classes using them, so those classes must be
 * rebuilt after a change.
 */
package com.ixbevia.water.utils;

/**
 * 接口地址和公共参数名
 */
public class ApiConstantParam {

    //公共请求头
    public static final String PLATFORM_KEY = "platform";
    /**
     * TIMESTAMP_KEY, VERSION_KEY and SIGN_KEY are names only; no values for them are set in this
     * class.
     */
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String VERSION_KEY = "version";
    public static final String SIGN_KEY = "sign";
    //请求体参数名
    public static final String PARAM_KEY = "data";

    //服务器地址（本机的接口服务）
    public static final String Base_Url = "http://127.0.0.1:8090/";

    //去水印
    public static final String Core_Analyse = Base_Url + "core/analyse";
    public static final String Core_List = Base_Url + "core/list";
    //去水印记录
    public static final String Record_UpdateLocalpath = Base_Url + "record/updateLocalpath";
    public static final String Record_VideoList = Base_Url + "record/videoList";
    public static final String Record_DealTotal = Base_Url + "record/dealTotal";
    //MD5记录
    public static final String MD5Record_Save = Base_Url + "md5Record/save";
    public static final String MD5Record_UpdateLocalpath = Base_Url + "md5Record/updateLocalpath";
    //包状态
    public static final String PackageOff_SelectOffstatus = Base_Url + "packageOff/selectOffstatus";
    public static final String PackageOff_GetLastVersion = Base_Url + "packageOff/getLastVersion";
    //用户
    public static final String User_SendSmsCode = Base_Url + "user/sendSmsCode";
    /**
     * User_LoginTelphone shares the user/ prefix with User_SendSmsCode, which LoginPhoneActivity
     * posts to, and with User_Feedback, used by FeedbackInfoActivity.
     */
    public static final String User_LoginTelphone = Base_Url + "user/loginTelphone";
    public static final String User_AddAppInfo = Base_Url + "user/addAppInfo";
    public static final String User_Get = Base_Url + "user/get";
    public static final String User_Feedback = Base_Url + "user/feedback";
    //价格
    public static final String Price_NumberList = Base_Url + "price/numberList";
    public static final String Price_MonthList = Base_Url + "price/monthList";
    //支付
    public static final String Pay_PreOrder = Base_Url + "pay/preOrder";
    //公共数据
    public static final String Public_AppUserVipBaseNum = Base_Url + "public/appUserVipBaseNum";
    public static final String Public_IndexSlideList = Base_Url + "public/indexSlideList";
    public static final String Public_AppTodayDealBaseNum = Base_Url + "public/appTodayDealBaseNum";
    public static final String Public_AppTotalDealBaseNum = Base_Url + "public/appTotalDealBaseNum";
    //网页
    public static final String Html_AboutUsDesrcHtml = Base_Url + "html/aboutUs";
    /**
     * The Html_ paths are full addresses built on Base_Url like the rest.
     */
    public static final String Html_AppPrivacyPolicyHtml = Base_Url + "html/privacyPolicy";
    public static final String Html_AppUserPolicyHtml = Base_Url + "html/userPolicy";
}
