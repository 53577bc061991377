/*
 * Event subscriber for channel models. On a non-null model it selects the model's index in the
 * parent fragment's indicator list. It then shows the special choice page for index 0 and the
 * named channel for any other index.
 */
package com.baidu.image.fragment;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.ChannelModel;

class RecommentParentChannelObserver extends EventSubscriber<ChannelModel> {
	final RecommentParentFragment fragment;
	RecommentParentChannelObserver(RecommentParentFragment thefragment) {
		fragment = thefragment;
	}
	@Override
	protected void onEvent(ChannelModel channelModel) {
		if(channelModel != null) {
			fragment.indicatorListView.setSelection(channelModel.getIndex());
			if (channelModel.getIndex() == 0) {
				fragment.showSpecialChoice();
			} else {
				fragment.showChannel(channelModel.getTagName());
			}
		}
	}

}
