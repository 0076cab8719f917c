/*
 * Stand-in for RefreshListenerAdapter of the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout),
 * which no package registry serves: a listener whose two callbacks do nothing unless overridden. Own code
 * written from the app's callers.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** Called when a refresh starts (pull down or startRefresh). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** Called when loading more starts (pull up or reaching the end of the content). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
