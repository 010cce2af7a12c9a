/*
 * Response bean for saving an MD5 record. stateCode is compared as text, and md5RecordId stays 0
 * when absent.
 */
package com.ixbevia.water.bean;

/**
 * MD5记录保存结果：stateCode 1 成功，2 次数已用完
 */
public class SaveVideoMd5RecordResqBean {

    private String stateCode;
    private int md5RecordId;

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public int getMd5RecordId() {
        return md5RecordId;
    }

    public void setMd5RecordId(int md5RecordId) {
        this.md5RecordId = md5RecordId;
    }
}
