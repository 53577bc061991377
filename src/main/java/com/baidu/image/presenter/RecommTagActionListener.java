/*
 * Handles clicks and removals on the tags in the search bar of SearchResultRecommPresenter. A
 * click opens the search page with the current tags once the presenter's pending check passes. A
 * removal first reports the tag being dropped, then removes it from the shared searchTags list and
 * refreshes the bar. If no tag is left it opens the search page; otherwise it searches again with
 * the remaining tags joined.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.stat.event.SearchTagEvent;

class RecommTagActionListener implements TagRecyclerAdapter.TagActionListener {

    final SearchResultRecommPresenter presenter;
    final SearchResultActivity activity;

    RecommTagActionListener(SearchResultRecommPresenter presenter, SearchResultActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onTagClick(View view, int index) {
        if (presenter.checkPending()) {
            activity.openSearch(presenter.searchTags, index);
        }
    }

    @Override
    public void onTagRemove(View view, int index) {
        // Nothing changes unless checkAndClear(true) passes. The report runs before the remove,
        // while index still points at the dropped tag's word.
        if (presenter.checkAndClear(true)) {
            AnalyticsLogger.reportDeleteTag(presenter.joinTagNames(
                    presenter.getTags(presenter.context)),
                    presenter.searchTags.get(index).getWord());

            presenter.searchTags.remove(index);
            presenter.searchBarTagAdapter.notifyDataSetChanged();

            StatUtil.onEvent(presenter.context,
                    SearchTagEvent.simpleName, "result2");
            // Removing the last tag sets pending, returns to the search page with the empty list
            // and clears the bar's views.
            if (presenter.searchTags.size() < 1) {
                presenter.setPending(true);
                ((SearchResultActivity) presenter.context).openSearch(presenter.searchTags, index);
                presenter.searchBarRecycler.removeAllViews();
            } else {
                // 重新搜索
                presenter.tagLogic.setTagModels(presenter.searchTags);
                // tagLogic was just given the shortened list, so the new query is joined without
                // the removed tag.
                presenter.search(presenter.joinTagNames(
                        presenter.tagLogic.getTagModels()), false);
            }
        }

    }

}
