/*
 * Shows a grid of hot-search entries with a footer caption and an empty-state view, with
 * HotSearchPresenter doing the loading. onCreate binds views, makes the empty view clickable and
 * sets up the title bar. initList then adds the footer, puts the empty view into loading and
 * creates the presenter, which starts loading at once. onDestroy releases the presenter, and
 * onResume and onPause pair statistics events under the same keys.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.activity.AppBaseActivity;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.presenter.HotSearchPresenter;
import com.baidu.image.stat.page.PageNames;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class HotSearchActivity extends AppBaseActivity {

	@InjectView(R.id.main_list)
	PLAPullToRefreshGridView mMainList;
	
	@InjectView(R.id.empty_view)
	EmptyWarnView mEmptyView;
	
	HotSearchPresenter presenter;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotsearch);
		ButterKnife.inject(this);
		// The empty view takes taps (retry) before any loading starts.
		mEmptyView.setClickable(true);
		initTitleBar();
		initList();
	}

	/**
	 * init title bar
	 */
	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.found_subsidiary_hotsearch);

		ImageView titleBack = (ImageView) findViewById(R.id.title_back);
		titleBack.setOnClickListener(new HotSearchBackClickListener(this));
	}

	/**
	 * init list
	 */
	private void initList() {
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.toplist_footerview, null);
		TextView footerText = (TextView) footerView
				.findViewById(R.id.footer_textview);
		footerText.setText(getString(R.string.toplist_footer_hotsearch));
		mMainList.addFooterView(footerView);
		// Loading is switched on after the footer is added but before the presenter exists, so the
		// first request already runs with the loading state shown.
		mEmptyView.setLoading(true);
		// The presenter receives the grid and empty view directly; the activity keeps no adapter
		// of its own.
		presenter = new HotSearchPresenter(this, mMainList, mEmptyView);
		presenter.loadData();
	}

	@Override
	protected void onDestroy() {
		if (presenter != null) {
			presenter.destroy();
			presenter = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatUtil.onEventStart(this, PageNames.CATEGORY, "topQuery");
		ImageStatisticsManager.getInstance().onEventStart("topsearch");
	}
	
	@Override
	public void onPause() {
		// Ends the same two events onResume started, before super.onPause.
		StatUtil.onEventEnd(this, PageNames.CATEGORY, "topQuery");
		ImageStatisticsManager.getInstance().onEventEnd("topsearch");
		super.onPause();
	}
}
