/*
 * Request holder for an md5 record pairing an old local URL and old md5 string with a new URL and
 * new md5 string.
 */
package com.ixbevia.water.bean;

public class VideoMd5RecordSaveReqBean {

    private String oldLocalUrl;
    private String oldMd5Str;

    private String newMd5Str;

    private String newLocalUrl;

    public String getOldLocalUrl() {
        return oldLocalUrl;
    }

    /**
     * Each setter in this class trims leading and trailing whitespace and passes null through. For
     * example, " abc " is stored as "abc", so later equality checks on these values are not thrown
     * off by stray spaces.
     */
    public void setOldLocalUrl(String oldLocalUrl) {
        this.oldLocalUrl = oldLocalUrl == null ? null : oldLocalUrl.trim();
    }

    public String getOldMd5Str() {
        return oldMd5Str;
    }

    public void setOldMd5Str(String oldMd5Str) {
        this.oldMd5Str = oldMd5Str == null ? null : oldMd5Str.trim();
    }

    public String getNewMd5Str() {
        return newMd5Str;
    }

    public void setNewMd5Str(String newMd5Str) {
        this.newMd5Str = newMd5Str == null ? null : newMd5Str.trim();
    }

    public String getNewLocalUrl() {
        return newLocalUrl;
    }

    public void setNewLocalUrl(String newLocalUrl) {
        this.newLocalUrl = newLocalUrl == null ? null : newLocalUrl.trim();
    }
}
