/*
 * Public-field holder for one banner entry, filled by the constructor with an image resource id,
 * an image URL, a title and desr.
 */
package com.ixbevia.water.bean;

public class BannerDataBean {

    public int imagResId;
    public String imagUrl;
    public String title;
    public String desr;

    public BannerDataBean(int imagResId, String imagUrl, String title, String desr) {
        this.imagResId = imagResId;
        this.imagUrl = imagUrl;
        this.title = title;
        this.desr = desr;
    }
}
