/*
 * Paging request holding a page number and a page size. Both are ints that stay 0 until set, so a
 * caller must set both before sending.
 */
package com.ixbevia.water.bean;

public class ListPageReqBean {

    private int currentPageNo;
    private int pageSize;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
