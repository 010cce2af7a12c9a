/*
 * Holds an app name and a logo URL as two String fields, each null until set.
 */
package com.ixbevia.water.bean;

public class WebVideoApiRespBean {

    private String appName;
    private String appLogoUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }
}
