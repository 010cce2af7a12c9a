/*
 * Response holder pairing orderInfoStr with outTradeNo. Both are plain strings, stored unchanged
 * and null until set, with no checks that they belong together.
 */
package com.ixbevia.water.bean;

public class PayResultRespBean {

    private String orderInfoStr;
    private String outTradeNo;

    public String getOrderInfoStr() {
        return orderInfoStr;
    }

    public void setOrderInfoStr(String orderInfoStr) {
        this.orderInfoStr = orderInfoStr;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
