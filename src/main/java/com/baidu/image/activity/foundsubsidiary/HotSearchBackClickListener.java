/*
 * Closes the hot search screen on a back tap, after logging the event through StatUtil and
 * StatisticsManager under the topsearch category.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;

import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

/**
 * 返回onClick.
 * 
 */
class HotSearchBackClickListener implements View.OnClickListener {
	HotSearchBackClickListener(HotSearchActivity activity) {
		this.activity = activity;
	}	final HotSearchActivity activity;

	@Override
	public void onClick(View v) {
		StatUtil.onEvent(activity, NameTagTwo.simpleName, "returnTopQuery");
		StatisticsManager.getInstance().recordEvent("topsearch", "backclick");
		activity.finish();
	}

}
