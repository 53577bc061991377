package com.baidu.image.presenter;

import android.view.View;

/**
 * Retry on the hot feed's error view: loads the first page again.
 */
class HomeHotRefreshListener implements View.OnClickListener {

    final HomeHotPresenter host;

    HomeHotRefreshListener(HomeHotPresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onClick(View view) {
        host.refresh();
    }
}
