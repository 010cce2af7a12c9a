/*
 * Holds one slide: the picture URL and the redirect URL, both null until set.
 */
package com.ixbevia.water.bean;

public class SlideBean {

    private String picUrl;
    private String redirectUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
