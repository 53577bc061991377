/*
 * Save result subscriber that refreshes SettingsActivity's settings when a non-null EmptyModel
 * arrives; a null model leaves the screen unchanged.
 */
package com.baidu.image.activity;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.EmptyModel;

class SettingsSaveCallback extends EventSubscriber<EmptyModel>{
	
	final SettingsActivity activity;
	
	SettingsSaveCallback(SettingsActivity activity){
		this.activity = activity;
	}

	@Override
	protected void onEvent(EmptyModel model) {
		if (null != model) {
            activity.refreshSettings();
        }
	}

}
