/*
 * Listener for the grid's pull controls. Load-more requests reach the presenter through the setup
 * task, and pull-to-refresh does nothing.
 */
package com.baidu.image.presenter;

import com.baidu.image.widget.pulllist.PullRefreshController;

class ActiveNewRefreshHandler implements PullRefreshController.LoadListener {
    final ActiveNewSetupTask task;

    ActiveNewRefreshHandler(ActiveNewSetupTask task) {
        this.task = task;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        task.presenter.loadMore();
    }
}
