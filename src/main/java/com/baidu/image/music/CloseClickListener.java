/*
 * Click handler that closes the music activity it was built with by calling finish on it.
 */
package com.baidu.image.music;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final YunMusicActivity activity;

	CloseClickListener(YunMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
