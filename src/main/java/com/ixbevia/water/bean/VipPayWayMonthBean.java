/*
 * One month-based VIP price option, with a money total and average as strings and a description.
 * numMonth alone decides ordering, so sorting a list of these, for example with Collections.sort,
 * puts shorter plans first.
 */
package com.ixbevia.water.bean;

public class VipPayWayMonthBean implements Comparable<VipPayWayMonthBean>{

    private String moneyTotal;
    private String moneyAverage;
    private String desrction;

    private int numMonth;

    public int getNumMonth() {
        return numMonth;
    }

    public void setNumMonth(int numMonth) {
        this.numMonth = numMonth;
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
     * Orders ascending by numMonth only: 3 against 12 gives -1, 12 against 3 gives 1, and equal
     * months give 0 even when prices differ. Comparing explicitly rather than subtracting avoids
     * int overflow, and a null argument throws.
     */
    @Override
    public int compareTo(VipPayWayMonthBean another) {
        if (this.numMonth>another.getNumMonth()) {
            return 1;
        } else if (this.numMonth < another.getNumMonth()) {
            return -1;
        } else {
            return 0;
        }
    }
}
