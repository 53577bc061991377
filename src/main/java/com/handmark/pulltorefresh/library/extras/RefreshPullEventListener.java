/*
 * Updates the pull-to-refresh header's last-updated label whenever a pull event reports the
 * PULL_TO_REFRESH state, taking the text from the label provider given to the constructor.
 */
package com.handmark.pulltorefresh.library.extras;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class RefreshPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

    private RefreshPullEventListener$PullToRefreshListener mPullToRefreshListener;

    public RefreshPullEventListener(RefreshPullEventListener$PullToRefreshListener l) {
        mPullToRefreshListener = l;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
            // A null provider makes every event do nothing instead of throwing.
            if (mPullToRefreshListener != null) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(mPullToRefreshListener.getLabel());
            }
        }
    }
}
