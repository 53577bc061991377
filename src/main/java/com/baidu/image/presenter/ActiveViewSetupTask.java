/*
 * Builds the picture grid once the first page has arrived. It sets up the tab pager, takes the
 * grid from the first tab's fragment view, and attaches the presenter's adapter and listeners.
 */
package com.baidu.image.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

/**
 * 视图初始化
 *
 */
class ActiveViewSetupTask implements Runnable {

    final ActiveBrowsePresenter presenter;

    /**
     * 构造函数
     */
    ActiveViewSetupTask(ActiveBrowsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.viewPager.refresh();
        presenter.pagerAdapter.setPosition(presenter.viewPager.getHeaderHight());
        presenter.viewPager.setAdapter(presenter.pagerAdapter);
        // The first tab's fragment is fetched through the adapter to reach the grid inside its
        // view. If that fragment has no view yet, the grid stays unset.
        Fragment fragement = (Fragment) presenter.pagerAdapter.instantiateItem(
                presenter.viewPager.getmViewpager(),
                0);
        View mView = fragement.getView();
        if (mView != null) {
            presenter.gridView = (PLAPullToRefreshGridView) mView.findViewById(R.id.grid_view);
            // Paging may already have ended on the first page, before the grid existed, so the
            // none state is applied now.
            if (!presenter.hasMore && presenter.gridView != null) {
                presenter.gridView.setLoadMoreState(LoadMoreState.None);
            }
            presenter.gridView.setAdapter(presenter.adapter);
            presenter.bindItemClickListener();
            presenter.gridView.setOnRefreshListener(new ActiveRefreshListener(this));
        }
    }
}
