/*
 * Request bean carrying pname, cname, versionCode and versionName, the same four fields that close
 * LoginTelphoneReqBean. Unset fields stay null or 0.
 */
package com.ixbevia.water.bean;

public class PackageOffReqBean {

    private String pname;
    private String cname;
    /**
     * An int, matching MethodUtil.getVersionCode.
     */
    private int versionCode;
    private String versionName;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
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
}
