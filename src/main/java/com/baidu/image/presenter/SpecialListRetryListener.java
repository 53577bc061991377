/*
 * Retry handler for SpecialListPresenter's error view: shows the loading state first, then calls
 * refresh.
 */
package com.baidu.image.presenter;

import android.view.View;

class SpecialListRetryListener implements View.OnClickListener {
	final SpecialListPresenter presenter;
	
	SpecialListRetryListener(SpecialListPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View paramView) {
		presenter.showLoading();
		presenter.refresh();
	}
}
