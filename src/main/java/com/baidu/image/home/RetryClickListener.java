/*
 * Retry handler for the empty view shown when the first page fails: it shows the loading state,
 * sends a pull-to-refresh request, resets the load-more footer and reports the retry click.
 */
package com.baidu.image.home;

import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.widget.pulllist.LoadMoreState;

class RetryClickListener implements View.OnClickListener {
    final BaseHomeListPresenter owner;

    RetryClickListener(BaseHomeListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onClick(View view) {
        owner.emptyView.hideAll();
        owner.emptyView.setLoading(true);
        // Uses pullToRefresh rather than reload, so offset keeps its value and the next response
        // is handled as a top refresh.
        owner.pullToRefresh();
        owner.gridView.setLoadMoreState(LoadMoreState.Normel);
        ImageStatisticsManager.getInstance().reportPageEventSimple("index", "failclick");
    }
}
