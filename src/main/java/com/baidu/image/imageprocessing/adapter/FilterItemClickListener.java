/*
 * Click handler for one filter cell: tells the footer filter controller which position was chosen,
 * then reports a filter click statistic carrying that position.
 */
package com.baidu.image.imageprocessing.adapter;

import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

class FilterItemClickListener implements View.OnClickListener {
    final FilterListAdapter adapter;
    final FilterListAdapter.FilterViewHolder holder;

    FilterItemClickListener(FilterListAdapter a, FilterListAdapter.FilterViewHolder vh) {
        this.adapter = a;
        this.holder = vh;
    }

    @Override
    public void onClick(View view) {
        // The position is read from the holder at click time, so a recycled holder reports its
        // latest binding rather than the one it was created for.
        adapter.listener.selectFooter(holder.position);
        jumpFilterClick();
    }

    private void jumpFilterClick(){
        ImageStatisticsManager.getInstance().reportPageEventWithPos("filter", "filterclick",String.valueOf(holder.position));
    }
}
