/*
 * Click handler that calls refresh on the music activity it was built with.
 */
package com.baidu.image.music;

import android.view.View;

class YunMusicRefreshClickListener implements View.OnClickListener {

	final YunMusicActivity activity;

	YunMusicRefreshClickListener(YunMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.refresh();
	}
}
