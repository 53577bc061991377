/*
 * Routes a tap on a filter row to the controller's selectFilter. It uses the position the holder
 * stored during its latest bind.
 */
package com.baidu.image.imageprocessing.adapter;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    final FilterAdapter.FilterViewHolder holder;

    FilterClickListener(FilterAdapter adapter, FilterAdapter.FilterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.selectFilter(holder.position);
    }
}
