/*
 * Filter that does nothing: filtering returns empty results and publishing ignores them, so the
 * adapter's data stays as it is.
 */
package com.baidu.image.adapter;

import android.widget.Filter;

class EmptyFilter extends Filter {
    final FilterableAdapter adapter;

    EmptyFilter(FilterableAdapter filterableAdapter) {
        adapter = filterableAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        return new FilterResults();
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

    }
}
