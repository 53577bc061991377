/*
 * Event subscriber that fills the parent fragment's indicator list with the tag list from an
 * indicator model. It then selects the indicator's current tag again by its word, so the selection
 * is kept across the new data.
 */
package com.baidu.image.fragment;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.IndicatorModel;

class RecommentParentIndicatorObserver extends EventSubscriber<IndicatorModel> {
	final RecommentParentFragment fragment;
	RecommentParentIndicatorObserver(RecommentParentFragment thefragment) {
		fragment = thefragment;
	}
	@Override
	protected void onEvent(IndicatorModel tagProtocol) {
		// Skips the event when the model is null or the indicator view is absent.
		if(tagProtocol != null && fragment.indicatorListView != null) {
			fragment.indicatorListView.setDatas(tagProtocol.getTagList());
			if (fragment.indicatorListView.getmTagProtocol() != null) {
				fragment.indicatorListView.setSelectionByTagName(fragment.indicatorListView.getmTagProtocol().getWord());
			}
		}
	}

}
