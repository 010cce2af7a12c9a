/*
 * Request holder carrying a single string, urlContent, read and written through plain accessors.
 * It stays null until set.
 */
package com.ixbevia.water.bean;

public class AnalyseVideoReqBean {

    private String urlContent;

    public String getUrlContent() {
        return urlContent;
    }

    public void setUrlContent(String urlContent) {
        this.urlContent = urlContent;
    }

}
