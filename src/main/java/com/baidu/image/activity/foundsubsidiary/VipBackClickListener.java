/*
 * Finishes VipActivity on a back tap, after logging the event through StatUtil and under the
 * seconddaren category in StatisticsManager.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;

import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

/**
 * 返回监听事件.
 * 
 */
class VipBackClickListener implements View.OnClickListener {
	VipBackClickListener(VipActivity activity) {
		this.activity = activity;
	}	final VipActivity activity;

	@Override
	public void onClick(View v) {
		StatUtil.onEvent(activity, NameTagTwo.simpleName, "returnExpert");
		StatisticsManager.getInstance().recordEvent("seconddaren", "backclick");
		activity.finish();
	}

}
