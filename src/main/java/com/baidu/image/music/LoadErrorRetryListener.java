/*
 * Retry click handler that calls the presenter's loadMore, which restarts at the first page while
 * the list is empty.
 */
package com.baidu.image.music;

import android.view.View;

class LoadErrorRetryListener implements View.OnClickListener {

	final YunMusicListPresenter presenter;

	LoadErrorRetryListener(YunMusicListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view) {
		presenter.loadMore();
	}
}
