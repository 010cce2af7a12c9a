/*
 * Request holder naming a video record by its int id, together with the resultLocalUrl to store
 * for it.
 */
package com.ixbevia.water.bean;

public class UpdateLocalpathReqBean {
    /**
     * Primitive int, so an unset id reads 0 rather than null. A missing id therefore cannot be
     * told apart from id 0.
     */
    private int videoRecordId;

    private String resultLocalUrl;

    public int getVideoRecordId() {
        return videoRecordId;
    }

    public void setVideoRecordId(int videoRecordId) {
        this.videoRecordId = videoRecordId;
    }

    public String getResultLocalUrl() {
        return resultLocalUrl;
    }

    public void setResultLocalUrl(String resultLocalUrl) {
        this.resultLocalUrl = resultLocalUrl;
    }
}
