/*
 * Response bean holding offstatus plus versionCode, versionName and apkUrl.
 */
package com.ixbevia.water.bean;

/**
 * offstatus 1 表示该包下架（隐藏付费入口）
 */
public class PackageOffRespBean {

    /**
     * A String, so compare with "1" as text; a missing value stays null.
     */
    private String offstatus;
    /**
     * An int, the same type MethodUtil.getVersionCode returns, so the two compare directly.
     */
    private int versionCode;
    private String versionName;
    private String apkUrl;

    public String getOffstatus() {
        return offstatus;
    }

    public void setOffstatus(String offstatus) {
        this.offstatus = offstatus;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
