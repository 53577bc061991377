/*
 * Switches the hot category list to another category when a tag in the flow layout is tapped,
 * reading the TagCategoryProtocol stored as the tapped view's tag.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;

import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.TagCategoryProtocol;
import com.baidu.image.view.SameHeightFlowLayout;

/**
 * 分类点击事件.
 * 
 */
class HotCategorySortClickListener implements SameHeightFlowLayout.OnTagClickListener {
	HotCategorySortClickListener(HotCategoryActivity activity) {
		this.activity = activity;
	}	final HotCategoryActivity activity;

	@Override
	public void onTagClick(View view) {
		StatUtil.onEvent(activity, NameTagTwo.simpleName, "changeSort");
		StatisticsManager.getInstance().recordEvent("hotcolum", "columclick");
		TagCategoryProtocol protocol = (TagCategoryProtocol) view.getTag();
		// Paging is reset before the new name and sort type are set and the next page is loaded,
		// so loading starts from the first page of the new category.
		activity.presenter.resetPaging();
		activity.presenter.setTagName(protocol.getCate());
		activity.presenter.setSortType(protocol.getCateId());
		activity.presenter.loadNextPage();
	}

}
