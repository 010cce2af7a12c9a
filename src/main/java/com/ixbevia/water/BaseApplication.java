/*
 * Stores the application context in a static field during onCreate, so getAppContext returns null
 * until then. onCreate also passes this application to x.Ext.init.
 */
package com.ixbevia.water;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

public class BaseApplication extends Application {

    //版本名称缓存，"0"表示尚未读取
    public static String MyVersionName = "0";

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        x.Ext.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
