/*
 * Response holder with a single int, dealTotal, which reads 0 until set.
 */
package com.ixbevia.water.bean;

public class DealTotalRespBean {
    private int dealTotal;

    public int getDealTotal() {
        return dealTotal;
    }

    public void setDealTotal(int dealTotal) {
        this.dealTotal = dealTotal;
    }
}
