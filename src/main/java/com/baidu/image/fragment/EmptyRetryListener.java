/*
 * Click handler that asks the channel fragment's presenter to reload its list in pull-to-refresh
 * mode for the fragment's current channel id.
 */
package com.baidu.image.fragment;

import android.view.View;

import com.baidu.image.config.ListLoadMode;

class EmptyRetryListener implements View.OnClickListener {
	final ChannelFragment fragment;
	EmptyRetryListener(ChannelFragment thefragment) {
		fragment = thefragment;
	}
	@Override
	public void onClick(View v) {
		fragment.presenter.reload(ListLoadMode.PULLTOREFRESH, fragment.channelId);
	}
}
