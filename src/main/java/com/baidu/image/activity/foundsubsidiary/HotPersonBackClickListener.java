/*
 * Closes the hot person screen on a back tap, after logging the event through StatUtil and
 * StatisticsManager under the toppeople category.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;

import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

/**
 * 返回键处理.
 * 
 */
class HotPersonBackClickListener implements View.OnClickListener {
	HotPersonBackClickListener(HotPersonActivity activity) {
		this.activity = activity;
	}	final HotPersonActivity activity;

	@Override
	public void onClick(View v) {
		StatUtil.onEvent(activity, NameTagTwo.simpleName, "returnTopPeople");
		StatisticsManager.getInstance().recordEvent("toppeople", "backclick");
		activity.finish();
	}

}
