/*
 * Public-field holder for three ad slots, index, insert and banner. Each slot has a display flag
 * string plus a target URL and a picture URL.
 */
package com.ixbevia.water.bean;

public class AppAdContentJsonBean {

    public String indexAdDisplay;

    /**
     * Values for the three display flags; they are strings, so compare with equals.
     */
    public static final String display_yes = "1";
    public static final String display_no = "0";
    public String indexAdUrl;
    public String indexAdPicUrl;

    public String insertAdDisplay;

    public String insertAdUrl;
    public String insertAdPicUrl;

    public String bannerAdDisplay;

    public String bannerAdUrl;
    public String bannerAdPicUrl;


}
