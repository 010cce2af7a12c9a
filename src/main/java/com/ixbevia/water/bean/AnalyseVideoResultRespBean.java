/*
 * Response bean for a parse request, with title, cover and video URLs, a message and a record id.
 */
package com.ixbevia.water.bean;

/**
 * 解析结果：stateCode 0 失败，1 成功，2 次数已用完
 */
public class AnalyseVideoResultRespBean {

    /**
     * A String, so compare it with "1" as text, not as a number.
     */
    private String stateCode;
    private String message;
    private String title;
    private String coverUrl;
    private String videoUrl;
    /**
     * An int, so an absent value reads as 0 rather than null.
     */
    private int videoRecordId;

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoRecordId() {
        return videoRecordId;
    }

    public void setVideoRecordId(int videoRecordId) {
        this.videoRecordId = videoRecordId;
    }
}
