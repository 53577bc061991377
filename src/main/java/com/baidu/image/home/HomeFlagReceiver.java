/*
 * Receives a sticky FlagHolder event for the home fragment and notifies the fragment only when the
 * holder's flag is set.
 */
package com.baidu.image.home;

import com.baidu.image.data.FlagHolder;
import com.baidu.image.framework.presenter.BasePresenter;

class HomeFlagReceiver extends BasePresenter {
    final HomeMainFragment fragment;

    HomeFlagReceiver(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(Object sticky) {
        // The cast throws ClassCastException for any other event type.
        handleFlag((FlagHolder) sticky);
    }

    protected void handleFlag(FlagHolder flagHolder) {
        if (flagHolder.flag) {
            fragment.onFlagSet();
        }
    }
}
