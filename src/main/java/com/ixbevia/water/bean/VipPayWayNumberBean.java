/*
 * One count-based VIP price option, with a money total and average as strings and a description.
 * numCount alone decides ordering, so a sorted list runs from the smallest bundle of uses to the
 * largest.
 */
package com.ixbevia.water.bean;

public class VipPayWayNumberBean implements Comparable<VipPayWayNumberBean>{

    private String moneyTotal;
    private String moneyAverage;
    private String desrction;
    private int numCount;

    public int getNumCount() {
        return numCount;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }

    public String getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(String moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public String getMoneyAverage() {
        return moneyAverage;
    }

    public void setMoneyAverage(String moneyAverage) {
        this.moneyAverage = moneyAverage;
    }

    public String getDesrction() {
        return desrction;
    }

    public void setDesrction(String desrction) {
        this.desrction = desrction;
    }

    /**
     * Orders ascending by numCount only: 5 against 20 gives -1, 20 against 5 gives 1, and equal
     * counts give 0 regardless of price. Explicit comparison avoids the overflow that subtraction
     * could cause, and a null argument throws.
     */
    @Override
    public int compareTo(VipPayWayNumberBean another) {
        if (this.numCount>another.getNumCount()) {
            return 1;
        } else if (this.numCount < another.getNumCount()) {
            return -1;
        } else {
            return 0;
        }
    }
}
