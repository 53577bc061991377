/*
 * Closes the hot beautiful picture screen when its back control is tapped. Before finishing the
 * activity it logs the tap through StatUtil and through the StatisticsManager singleton under the
 * topimg category.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;

import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;

/**
 * 返回按键点击事件.
 * 
 */
class HotBeautifulPicBackClickListener implements View.OnClickListener {
	HotBeautifulPicBackClickListener(HotBeautifulPicActivity activity) {
		this.activity = activity;
	}	final HotBeautifulPicActivity activity;

	@Override
	public void onClick(View v) {
		StatUtil.onEvent(activity, NameTagTwo.simpleName, "returnTopImage");
		StatisticsManager.getInstance().recordEvent("topimg", "backclick");
		activity.finish();
	}

}
