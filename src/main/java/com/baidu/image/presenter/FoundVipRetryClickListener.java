/*
 * Retry action for the VIP list's empty view: hides its messages, shows loading, then resets
 * paging so the first page is requested again.
 */
package com.baidu.image.presenter;

import android.view.View;

class FoundVipRetryClickListener implements View.OnClickListener {
	final FoundVipPresenter presenter;

	FoundVipRetryClickListener(final FoundVipPresenter presenter){
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v){
		presenter.emptyView.hideAll();
		presenter.emptyView.setLoading(true);
		presenter.reset();
		presenter.loadNextPage();
	}
}
