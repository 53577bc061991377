/*
 * Closes the hot category screen on a back tap. It logs the event to StatUtil and to
 * StatisticsManager under the hotcolum category before finishing the activity.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;

import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

/**
 * 返回事件.
 * 
 */
class HotCategoryBackClickListener implements View.OnClickListener {
	HotCategoryBackClickListener(HotCategoryActivity activity) {
		this.activity = activity;
	}	final HotCategoryActivity activity;

	@Override
	public void onClick(View v) {
		StatUtil.onEvent(activity, NameTagTwo.simpleName, "returnSort");
		StatisticsManager.getInstance().recordEvent("hotcolum", "backclick");
		activity.finish();
	}

}
