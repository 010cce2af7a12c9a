/*
 * Request bean for phone login, with telphone, code and the package, channel and version fields.
 * LoginPhoneActivity sets only telphone, so unset Strings stay null and versionCode stays 0.
 */
package com.ixbevia.water.bean;

public class LoginTelphoneReqBean {

    private String telphone;
    private String code;
    private String pname;
    private String cname;
    /**
     * An int, matching the type MethodUtil.getVersionCode returns.
     */
    private int versionCode;
    private String versionName;

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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
