/*
 * Public-field holder for one icon entry, set by the constructor with a resource id, an icon URL
 * and its text.
 */
package com.ixbevia.water.bean;

public class VideoIconBean {
    public int iconResId;
    public String iconUrl;
    public String iconText;

    public VideoIconBean(int iconResId, String iconUrl, String iconText) {
        this.iconResId = iconResId;
        this.iconUrl = iconUrl;
        this.iconText = iconText;
    }
}
