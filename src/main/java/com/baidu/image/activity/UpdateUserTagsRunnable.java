/*
 * When run, shows name suggestions taken from the user manager's extra keys, and does nothing if
 * that list is null or empty.
 */
package com.baidu.image.activity;

import com.baidu.image.BaiduImageApplication;

import java.util.List;

class UpdateUserTagsRunnable implements Runnable {
	
	final UpdateUserInfoActivity activity;
	
	UpdateUserTagsRunnable(UpdateUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		List<String> list = BaiduImageApplication.getInstance().getUserManager().getExtraKeys();
		if (list != null && list.size() > 0) {
			activity.showSuggestionNames(list);
		}
	}
}
