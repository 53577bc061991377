/*
 * Handles taps on the recommended-tag strip. A tap acts only while the presenter's pending-tag
 * gate is open, and it closes the gate, so later taps do nothing until the next search result
 * opens it again. Removal is not offered on this strip.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.stat.event.SearchTagEvent;

class RecommendTagClickListener implements TagRecyclerAdapter.TagActionListener {
    final SearchResultPresenter outer;

    RecommendTagClickListener(SearchResultPresenter searchresultpresenter) {
        outer = searchresultpresenter;
    }

    @Override
    public void onTagClick(View view, int position) {
        if (outer.consumePendingTag(true)) {
            // A position past the current list skips the logging and the new search, but the click
            // statistic below is still sent.
            if (position < outer.recommendTags.size()) {
                AnalyticsLogger
                        .reportClickTag(
                                ((TagModel) outer.recommendTags
                                        .get(position))
                                        .getWord(),
                                com.baidu.image.analytics.AnalyticsLogger.TagSource.RecommendTag,
                                position, outer.recommendTags);
                // Appending the tag keeps the existing selection and starts a fresh search with
                // all selected tags.
                outer.addSearchTag((TagModel) outer.recommendTags
                        .get(position), false);
            }
            StatUtil.onEvent(outer.context,
                    SearchTagEvent.tag,
                    "result3");
        }
    }

    @Override
    public void onTagRemove(View view, int position) {
    }
}
