/*
 * Supplies the text shown as a pull-to-refresh view's last-updated label.
 */
package com.handmark.pulltorefresh.library.extras;

public interface RefreshPullEventListener$PullToRefreshListener {
    public abstract String getLabel();
}
