/*
 * Retry handler on the hot-person error view: hides it, shows the loading state, then reloads
 * through loadData.
 */
package com.baidu.image.presenter;

import android.view.View;

class HotPersonRetryListener implements View.OnClickListener {
	final HotPersonPresenter presenter;
	
	HotPersonRetryListener(HotPersonPresenter paramHotPersonPresenter) {
		presenter = paramHotPersonPresenter;
	}
	
	@Override
	public void onClick(View view) {
		presenter.emptyView.hideAll();
		presenter.emptyView.setLoading(true);
		presenter.loadData();
	}
}
