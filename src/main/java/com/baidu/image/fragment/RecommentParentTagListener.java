/*
 * Indicator listener that records a column-click statistic. It shows the special choice page for
 * position 0 and the channel named by the tag's word for any other position, then stores the
 * position as the fragment's current index.
 */
package com.baidu.image.fragment;

import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.view.customlistiew.IndicatorListView;

class RecommentParentTagListener implements IndicatorListView.OnIndexChangeListener {
	final RecommentParentFragment fragment;
	RecommentParentTagListener(RecommentParentFragment thefragment) {
		fragment = thefragment;
	}
	@Override
	public void onIndexChanged(TagProtocol tagProtocol, int position) {
		StatisticsManager.getInstance().recordEvent("indexjingxuan", "columclick");
		if (position == 0) {
			fragment.showSpecialChoice();
		} else {
			fragment.showChannel(tagProtocol.getWord());
		}
		fragment.currentIndex = position;
	}
}
