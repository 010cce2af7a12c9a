/*
 * Mutable request holder for a pay pre-order: payWay is a string mode, and numMonth or numCount
 * carries the chosen quantity.
 */
package com.ixbevia.water.bean;

public class AlipayPreOrderReqBean {

    private String payWay;
    private int numMonth;
    private int numCount;

    /**
     * Values for payWay, compared as strings. An unset numMonth or numCount stays 0, so zero and
     * unset look the same.
     */
    public static final String payWay_count = "1";
    public static final String payWay_month = "2";

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public int getNumMonth() {
        return numMonth;
    }

    public void setNumMonth(int numMonth) {
        this.numMonth = numMonth;
    }

    public int getNumCount() {
        return numCount;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }
}
