/*
 * Handles taps and removals on the search-result tag list, and acts only when canSwipe allows it.
 * A tap opens the search editor at that tag. A removal drops the tag and refreshes the adapter. It
 * then reopens the editor if no tags remain, or otherwise searches again with the remaining words
 * joined.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.stat.events.TagStat;
import com.baidu.image.framework.utils.StatUtil;

/**
 * 处理标签点击或删除的监听
 */
class SearchResultAdapterListener implements TagRecyclerAdapter.TagActionListener {

    final SearchResultSpecialViewPager pager;

    SearchResultAdapterListener(SearchResultSpecialViewPager parent){
        pager = parent;
    }

    @Override
    public void onTagClick(View tagView, int position) {
        if (pager.canSwipe()) {
            // 点击tag进入标签编辑页
            ((SearchResultActivity) pager.context).openSearch(pager.tags, position);
        }
    }

    @Override
    public void onTagRemove(View tagView, int position) {
        if (pager.canSwipe(true)) {
            pager.tags.remove(position);
            pager.tagAdapter.notifyDataSetChanged();
            StatUtil.onEvent(pager.context, TagStat.tag, "result2");
            // Removing the last tag makes the pager clickable, reopens search with the now empty
            // list at the old position, and clears the recycler's views.
            if (pager.tags.size() < 1) {
                pager.setClickable(true);
                ((SearchResultActivity) pager.context).openSearch(pager.tags, position);

                pager.tagRecyclerView.removeAllViews();
            } else {
                ((SearchResultActivity) pager.context).search(pager.joinTagWords(pager.tags));
            }
        }
    }
}
