/*
 * Receives tag events through the presenter event path and, for result tags, runs a new search for
 * the tag's word in the hosting results activity and logs a stat event.
 */
package com.baidu.image.fragment.search;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.stat.tags.PicSearchTags;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.ResultTagModle;
import com.baidu.image.model.TagModel;

class SearchResultTagListener extends BasePresenter {

    final com.baidu.image.fragment.search.SearchResultRecommFragment fragment;

    SearchResultTagListener(com.baidu.image.fragment.search.SearchResultRecommFragment searchResultRecommFragment) {
        fragment = searchResultRecommFragment;
    }

    @Override
    protected void onReceiveEvent(Object o) {
        // Any event object that is not a TagModel makes this cast throw.
        handleTagClick((TagModel) o);
    }

    protected void handleTagClick(TagModel tag) {
        // Other tag kinds and null are dropped here.
        if (!(tag instanceof ResultTagModle)) {
            return;
        }

        // The fragment must be hosted by a SearchResultActivity, or this cast fails.
        SearchResultActivity searchActivity = (SearchResultActivity) fragment.getActivity();
        searchActivity.search(tag.getWord());
        StatUtil.onEvent(fragment.getActivity(), PicSearchTags.tag, "result4");

    }
}
