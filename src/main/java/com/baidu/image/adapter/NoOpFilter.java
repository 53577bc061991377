/*
 * Filter whose filtering returns empty results and whose publishing does nothing. The adapter's
 * data is never changed by it.
 */
package com.baidu.image.adapter;

import android.widget.Filter;

/**
 * 空filter
 * 
 */
class NoOpFilter extends Filter {
    final FilterableListAdapter adapter;
    NoOpFilter(FilterableListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // An empty FilterResults has no values and a count of zero.
        return new FilterResults();
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
    }
}
