/*
 * Connects the grid's pull list to the presenter: pull-down refresh does nothing, and reaching the
 * end loads the next page.
 */
package com.baidu.image.presenter;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * 刷新数据回调
 *
 */
class ActiveRefreshListener implements PullRefreshController.LoadListener {

    final ActiveViewSetupTask viewTask;

    /**
     * 构造函数
     */
    ActiveRefreshListener(ActiveViewSetupTask viewTask) {
        this.viewTask = viewTask;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        viewTask.presenter.loadNextPage();
    }
}
