/*
 * Event subscriber that finishes MultiImageSelectorActivity whenever a PlaceholderModel event
 * arrives, without reading anything from the event.
 */
package com.baidu.image.activity;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.PlaceholderModel;

class MultiImageSelectCallback extends EventSubscriber<PlaceholderModel>{

	final MultiImageSelectorActivity activity;
	
	MultiImageSelectCallback(MultiImageSelectorActivity activity){
		this.activity = activity;
	}

	@Override
	protected void onEvent(PlaceholderModel obj) {
		activity.finish();
	}
	
}
