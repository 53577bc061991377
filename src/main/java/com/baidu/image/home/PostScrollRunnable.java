/*
 * Posted by scrollToTop so that a pull-to-refresh starts after the grid has jumped to its first
 * item.
 */
package com.baidu.image.home;

class PostScrollRunnable implements Runnable {
    final BaseHomeListPresenter owner;

    PostScrollRunnable(BaseHomeListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        owner.pullToRefresh();
    }
}
