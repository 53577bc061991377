/*
 * Runnable that wires up the active's paged UI. It refreshes the pager, sizes and attaches the tab
 * adapter, and takes the grid from the first tab's fragment view. It then binds the presenter's
 * adapter, item clicks and load-more listener to that grid.
 */
package com.baidu.image.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

class ActiveNewSetupTask implements Runnable {
    final ActiveNewPresenter presenter;

    ActiveNewSetupTask(ActiveNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.pager.refresh();
        presenter.tabAdapter.setHeaderHeight(presenter.pager.getHeaderHight());
        presenter.pager.setAdapter(presenter.tabAdapter);
        // instantiateItem for position 0 yields the first tab's Fragment, and its view must
        // already exist for the findViewById below.
        View attachView = ((Fragment) presenter.tabAdapter
                .instantiateItem(presenter.pager.getmViewpager(), 0)).getView();
        presenter.gridView = (PLAPullToRefreshGridView) attachView
                .findViewById(R.id.grid_view);
        // When the presenter has no more pages, the grid's load-more footer is switched off before
        // the adapter is attached.
        if (!presenter.hasMore && presenter.gridView != null) {
            presenter.gridView.setLoadMoreState(LoadMoreState.None);
        }
        presenter.gridView.setAdapter(presenter.adapter);
        presenter.bindItemClick();
        presenter.gridView.setOnRefreshListener(new ActiveNewRefreshHandler(this));
    }
    
}
