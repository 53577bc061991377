/*
 * Handles taps on the selected-tag strip. A plain tap checks the pending-tag gate without closing
 * it and opens the search page with the current tags. A removal needs the gate and closes it. It
 * logs the deleted tag against the query as it stood before the removal and drops the tag. Then it
 * either reopens search when no tags remain or re-runs the search with the rest.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.stat.event.SearchTagEvent;

class SelectedTagClickListener implements TagRecyclerAdapter.TagActionListener {
    final SearchResultPresenter outer;
    final SearchResultActivity activity;

    SelectedTagClickListener(SearchResultPresenter searchresultpresenter,
            SearchResultActivity ctx) {
        outer = searchresultpresenter;
        activity = ctx;
    }

    @Override
    public void onTagClick(View view, int position) {
        if (outer.checkPendingTag()) {
            activity.openSearch(
                    outer.selectedTags, position);
        }
    }

    @Override
    public void onTagRemove(View view, int position) {
        if (outer.consumePendingTag(true)) {
            // The query is built before the removal, so the logged query still contains the
            // deleted tag.
            String query = outer
                    .concatTagNames(outer
                            .getQueryTags(outer.context));
            if (position < outer.selectedTags.size()) {
                AnalyticsLogger.reportDeleteTag(((TagModel) outer.selectedTags
                                        .get(position))
                                .getWord(), query);
            }
            outer.selectedTags.remove(position);
            outer.selectedTagAdapter.notifyDataSetChanged();
            StatUtil.onEvent(outer.context,
                    SearchTagEvent.tag,
                    "result2");
            // With no tags left no search runs and no result arrives, so the gate is reopened here
            // to keep the strip usable.
            if (outer.selectedTags.size() < 1) {
                outer.setPendingTag(true);
                activity.openSearch(
                        outer.selectedTags, position);
                outer.selectedTagList.removeAllViews();
            } else {
                outer.queryManager
                        .replaceTags(outer.selectedTags);
                outer.search(
                        outer.concatTagNames(outer.queryManager
                                .getTags()), false);
            }
        }
    }
}
