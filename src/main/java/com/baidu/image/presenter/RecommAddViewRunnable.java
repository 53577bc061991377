/*
 * Acts on SearchResultRecommPresenter's container while it holds fewer than two children. It
 * inserts the placeholder view at the top and plays the show animation only when needsScrollTop is
 * set. It marks pendingHide either way.
 */
package com.baidu.image.presenter;

class RecommAddViewRunnable implements Runnable {

    final SearchResultRecommPresenter presenter;

    RecommAddViewRunnable(SearchResultRecommPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.container.getChildCount() < 2) {
            if (presenter.needsScrollTop) {
                presenter.container.addView(presenter.placeholderView, 0);
                presenter.playShowAnimation();
            }
            presenter.pendingHide = true;
        }
    }

}
