package com.baidu.image.adapter;

import android.widget.Filter;

/**
 * Filter for TagSuggestAdapter whose performFiltering returns an empty FilterResults and whose
 * publishResults does nothing, so a filter request leaves the adapter's list unchanged.
 */
class TagSuggestFilter extends Filter {

    final TagSuggestAdapter owner;

    TagSuggestFilter(TagSuggestAdapter owner) {
        super();

        this.owner = owner;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The results keep their default count and values, and no constraint is checked.
        FilterResults filterResults = new FilterResults();

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

    }

}
