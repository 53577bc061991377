/*
 * Handles clicks on the recommended tags of SearchResultRecommPresenter. Once checkAndClear(true)
 * passes, the tapped tag is logged and appended through addTag with false, and a tag event is
 * recorded. onTagRemove does nothing.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.stat.event.SearchTagEvent;

class RecommTagClickListener implements TagRecyclerAdapter.TagActionListener {

    final SearchResultRecommPresenter presenter;

    RecommTagClickListener(SearchResultRecommPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTagRemove(View view, int index) {
    }

    @Override
    public void onTagClick(View view, int index) {
        if (presenter.checkAndClear(true)) {
            // An index past the end of recommendTags skips the add, but the stat event below is
            // still sent.
            if (index < presenter.recommendTags.size()) {
                TagModel data = presenter.recommendTags.get(index);
                AnalyticsLogger.reportClickTag(presenter.recommendTags.get(index).getWord(),
                        AnalyticsLogger.TagSource.RecommendTag, index,
                        presenter.recommendTags);
                // False appends the tag; the result callback passes true to replace the tags.
                presenter.addTag(data, false);
            }
            StatUtil.onEvent(presenter.context,
                    SearchTagEvent.simpleName, "result3");
        }
    }

}
