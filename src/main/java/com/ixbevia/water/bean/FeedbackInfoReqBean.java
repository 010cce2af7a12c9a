/*
 * Request holder carrying one string, desrc, stored as given without trimming.
 */
package com.ixbevia.water.bean;

public class FeedbackInfoReqBean {
    private String desrc;

    public String getDesrc() {
        return desrc;
    }

    public void setDesrc(String desrc) {
        this.desrc = desrc;
    }
}
