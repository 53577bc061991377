/*
 * Runnable that, when run, tells the host presenter's refresh layout that its refresh is complete.
 */
package com.baidu.image.presenter;

class HomeChannelUpdateTask implements Runnable {

    final HomeChannelPresenter host;

    HomeChannelUpdateTask(HomeChannelPresenter homePresenter) {
        this.host = homePresenter;
    }

    @Override
    public void run() {
        host.refreshLayout.refreshComplete();
    }
}
