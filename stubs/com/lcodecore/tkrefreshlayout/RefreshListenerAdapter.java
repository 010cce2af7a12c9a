/* Stand-in for TwinklingRefreshLayout's listener (the library isn't served): pull down calls onRefresh, pull up onLoadMore. */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
