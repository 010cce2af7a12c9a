/*
 * Reads this app's version name and code from PackageManager. A NameNotFoundException for its own
 * package is rethrown as an unchecked IllegalStateException, so callers need no try.
 * getChannelName ignores the context and always returns SpKey.CHNAME_DEFAULT.
 */
package com.ixbevia.water.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MethodUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    //渠道名（本包只有默认渠道）
    public static String getChannelName(Context context) {
        return SpKey.CHNAME_DEFAULT;
    }
}
