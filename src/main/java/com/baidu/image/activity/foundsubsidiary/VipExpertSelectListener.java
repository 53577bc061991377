/*
 * Reloads the VipActivity list for a tapped tag, using the tag view's displayed text as the
 * presenter's new tag name.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.view.SameHeightFlowLayout;

/**
 * 专家标签的选中事件.
 * 
 */
class VipExpertSelectListener implements SameHeightFlowLayout.OnTagClickListener {
	VipExpertSelectListener(VipActivity activity) {
		this.activity = activity;
	}	final VipActivity activity;

	@Override
	public void onTagClick(View view) {
		StatUtil.onEvent(activity, NameTagTwo.simpleName, "changeExpert");
		StatisticsManager.getInstance().recordEvent("seconddaren", "columclick");
		// The click is logged before this check; a missing presenter or a view that is not a
		// TextView leaves the list unchanged.
		if (activity.presenter == null || !(view instanceof TextView)) {
			return;
		}
		activity.presenter.setTagName(((TextView) view).getText().toString());

		// 清除数据
		activity.presenter.resetPaging();

		// 加载数据
		activity.presenter.loadMore();
	}

}
