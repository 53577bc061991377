/*
 * Tag action callbacks for the search result screen. Both tag clicks and tag removals are accepted
 * and then ignored; the class only keeps a reference to the activity.
 */
package com.baidu.image.activity;

import android.view.View;

import com.baidu.image.adapter.TagRecyclerAdapter;

class SearchResultItemListener implements TagRecyclerAdapter.TagActionListener {
    final SearchResultActivity activity;

    SearchResultItemListener(SearchResultActivity searchresultactivity) {
        activity = searchresultactivity;
    }

    @Override
    public void onTagClick(View view, int i) {
    }

    @Override
    public void onTagRemove(View view, int i) {
    }
}
