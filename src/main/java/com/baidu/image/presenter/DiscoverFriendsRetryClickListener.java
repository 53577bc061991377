/*
 * Hands a tap straight to the DiscoverFriendsPresenter it was built with, whose startLoading does
 * the work; it keeps no state of its own.
 */
package com.baidu.image.presenter;

import android.view.View;

/**
 * Empty-view retry that restarts the current page load.
 */
class DiscoverFriendsRetryClickListener implements View.OnClickListener {

    final DiscoverFriendsPresenter presenter;

    DiscoverFriendsRetryClickListener(DiscoverFriendsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.startLoading();
    }
}
