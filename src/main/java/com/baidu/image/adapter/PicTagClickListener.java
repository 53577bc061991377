/*
 * Handles the tag container's more click for a post row. It records a searchnew checktag
 * statistics event, then passes the click to PicListAdapter.onItemClick with the stored row
 * position and sub-item 0.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.view.TagFlowContainer;

class PicTagClickListener implements TagFlowContainer.OnMoreClickListener {

    final PicListAdapter adapter;

    final int position;

    PicTagClickListener(PicListAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;

    }

    @Override
    public void onMoreClick(View moreTagV) {
        StatisticsManager.getInstance().recordEvent("searchnew", "checktag");
        adapter.onItemClick(moreTagV, position, 0);
    }
}
