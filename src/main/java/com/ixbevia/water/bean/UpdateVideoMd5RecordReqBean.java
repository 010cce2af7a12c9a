/*
 * Request holder naming an md5 record by its int id, together with a newLocalUrl for it.
 */
package com.ixbevia.water.bean;

public class UpdateVideoMd5RecordReqBean {
    private int md5RecordId;

    private String newLocalUrl;

    public int getMd5RecordId() {
        return md5RecordId;
    }

    public void setMd5RecordId(int md5RecordId) {
        this.md5RecordId = md5RecordId;
    }

    public String getNewLocalUrl() {
        return newLocalUrl;
    }

    public void setNewLocalUrl(String newLocalUrl) {
        // Trims surrounding whitespace and passes null through unchanged, so " path " is stored as
        // "path".
        this.newLocalUrl = newLocalUrl == null ? null : newLocalUrl.trim();
    }
}
