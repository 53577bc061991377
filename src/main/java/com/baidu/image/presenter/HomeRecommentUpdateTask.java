/*
 * Runnable that, when run, tells the host presenter's refresh layout that its refresh is complete.
 */
package com.baidu.image.presenter;

class HomeRecommentUpdateTask implements Runnable {

    final HomeRecommentPresenter host;

    HomeRecommentUpdateTask(HomeRecommentPresenter homePresenter) {
        this.host = homePresenter;
    }

    @Override
    public void run() {
        host.refreshLayout.refreshComplete();
    }
}
