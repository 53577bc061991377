/*
 * Handles clicks on the hot-category tag flow layout. It reports two statistics events, then
 * restarts the presenter's paged loading with the clicked category's name and id.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;

import com.baidu.image.b.b.TagHolderB;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.TagCategoryProtocol;
import com.baidu.image.view.SameHeightFlowLayout;

/**
 *
 * @description 标签切换listener
 */
class HotCategoryTagClickListener implements SameHeightFlowLayout.OnTagClickListener {
    final HotCategoryActivity activity;

    HotCategoryTagClickListener(HotCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(View view) {
        StatUtil.onEvent(activity, TagHolderB.tag, "changeSort");
        ImageStatisticsManager.getInstance().reportPageEventSimple("hotcolum", "columclick");
        // The clicked view must carry a TagCategoryProtocol as its tag, because the cast fails on
        // any other tag type.
        TagCategoryProtocol protocol = (TagCategoryProtocol) view.getTag();
        // Paging is reset and both filters are set before loadNextPage, so the load uses the new
        // category.
        activity.presenter.resetPaging();
        activity.presenter.setTagName(protocol.getCate());
        // The category id is passed as the sort type.
        activity.presenter.setSortType(protocol.getCateId());
        activity.presenter.loadNextPage();
    }
}
