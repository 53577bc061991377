/*
 * Untyped event subscriber that acts only on choice tag protocols and ignores every other event.
 * It points the parent's channel fragment at the tag, shows that channel and selects the same tag
 * in the indicator list.
 */
package com.baidu.image.fragment;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.protocol.ChoiceTagProtocol;

class RecommentParentTagObserver extends EventSubscriber {
	final RecommentParentFragment fragment;
	RecommentParentTagObserver(RecommentParentFragment thefragment) {
		fragment = thefragment;
	}
	@Override
	protected void onEvent(Object result) {
		if (result instanceof ChoiceTagProtocol) {
			final ChoiceTagProtocol protocol = (ChoiceTagProtocol) result;
			fragment.channelFragment.setChannelId(protocol.getTag());
			fragment.showChannel(protocol.getTag());
			fragment.indicatorListView.setSelectionByTagName(protocol.getTag());
		}
	}

}
