/*
 * Click handler that makes the recommend fragment's presenter reload its list in pull-to-refresh
 * mode.
 */
package com.baidu.image.fragment;

import android.view.View;

import com.baidu.image.config.ListLoadMode;

class RecommendRefreshClickListener implements View.OnClickListener {
	final RecommendFragment fragment;
	RecommendRefreshClickListener(RecommendFragment thefragment) {
		fragment = thefragment;
	}
	@Override
	public void onClick(View v) {
		fragment.presenter.reload(ListLoadMode.PULLTOREFRESH);
	}

}
