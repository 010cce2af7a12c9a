/*
 * Response holder for one entry in a video record list. It holds an id, the query content and its
 * URL, a result cover URL, a local result URL and a creation time. Every value is stored exactly
 * as set, with no trimming or validation.
 */
package com.ixbevia.water.bean;

public class VideoRecordListRespBean {
    /**
     * Boxed Integer, so a record without an id reads null, and unboxing it to int would throw.
     */
    private Integer id;

    private String queryContent;

    private String queryContentUrl;

    private String resultContentCoverurl;

    private String resultLocalUrl;

    /**
     * createTime is a plain string that is never parsed. Sorting it as text gives time order only
     * if its format sorts that way.
     */
    private String createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getQueryContent() {
        return queryContent;
    }

    public void setQueryContent(String queryContent) {
        this.queryContent = queryContent;
    }

    public String getQueryContentUrl() {
        return queryContentUrl;
    }

    public void setQueryContentUrl(String queryContentUrl) {
        this.queryContentUrl = queryContentUrl;
    }

    public String getResultContentCoverurl() {
        return resultContentCoverurl;
    }

    public void setResultContentCoverurl(String resultContentCoverurl) {
        this.resultContentCoverurl = resultContentCoverurl;
    }

    public String getResultLocalUrl() {
        return resultLocalUrl;
    }

    public void setResultLocalUrl(String resultLocalUrl) {
        this.resultLocalUrl = resultLocalUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
