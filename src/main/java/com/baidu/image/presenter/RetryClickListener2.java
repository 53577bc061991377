package com.baidu.image.presenter;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
	final FoundVipPresenter presenter;

	RetryClickListener2(final FoundVipPresenter presenter){
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v){
		presenter.emptyView.hideAll();
		presenter.emptyView.setLoading(true);
		// Paging is reset so the retry asks for the first page again.
		presenter.reset();
		presenter.loadNextPage();
	}
}
