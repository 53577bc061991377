/*
 * Shows a pull-to-refresh grid of pictures on a view-pager page. onCreateView inflates the layout
 * and binds the views, then initContent builds the adapter and presenter around the grid and empty
 * view and starts the first refresh. The scroll, refresh and return-to-top listeners are attached
 * after that. A log queue is shared between the log operation and the adapter and is sent when the
 * page is hidden. A follow-event listener removes pictures from the adapter, and onDestroy
 * releases the presenter and that listener.
 */
package com.baidu.image.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.adapter.PicGridAdapter;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.model.FollowEvent;
import com.baidu.image.operation.TransferEventLogOperation;
import com.baidu.image.presenter.HomeHotPresenter;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.ReturnTopView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.ArrayList;

public class HomeHotFragment extends ViewPagerFragment {
	@InjectView(R.id.grid_view)
	PLAPullToRefreshGridView mHomeHotListView;

	@InjectView(R.id.empty_view)
	EmptyWarnView mEmptyView;
	ReturnTopView returnTopView;

	HomeHotFragment.HotEventSubscriber eventSubscriber;
	HomeHotPresenter presenter;
	PicGridAdapter adapter;

	private View rootView;

	public static HomeHotFragment newInstance() {
		HomeHotFragment fragment = new HomeHotFragment();
		return fragment;
	}

	TransferEventLogOperation operationManager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_home_hot, null);
		// Binding has to come before initContent, which passes mHomeHotListView and mEmptyView to
		// the adapter and presenter; without it both fields would still be null there.
		ButterKnife.inject(this, rootView);
		initContent();
		mHomeHotListView.setAutoLoadMore(true);
		mHomeHotListView.setHeaderPullable(true);
		mHomeHotListView
				.setOnRefreshListener(new HomeHotRefreshListener(this));

		returnTopView = (ReturnTopView) rootView
				.findViewById(R.id.return_top_btn);
		returnTopView.setPullGridList(mHomeHotListView);
		returnTopView.setAnchorType(6);

		mHomeHotListView.setOnScrollListener(new HomeHotScrollListener(this));

		return rootView;
	}

	/**
	 * 初始化内容
	 */
	private void initContent() {
		// 日志缓存队列
		operationManager = new TransferEventLogOperation();
		adapter = new PicGridAdapter(this.getActivity(),
				new ArrayList<>());
		// The adapter gets the same queue that operationManager sends from in onPageHidden, so the
		// adapter's entries leave through that call.
		adapter.setLogQueue(operationManager.getLogQueue());
		mHomeHotListView.setAdapter(adapter);

		presenter = new HomeHotPresenter(this.getActivity(), adapter,
				mHomeHotListView, mEmptyView);
		// The first load starts whenever the view is created, not when the page is first shown.
		presenter.refresh();
		eventSubscriber = new HotEventSubscriber();
	}

	@Override
	public void onDestroy() {
		if (presenter != null) {
			presenter.release();
		}
		if (eventSubscriber != null) {
			eventSubscriber.release();
			// Setting the field to null keeps a later onDestroy from releasing the same listener
			// twice.
			eventSubscriber = null;
		}

		super.onDestroy();
	}

	@Override
	public void onPageHidden() {
		if (operationManager != null) {
			operationManager.sendLogs();
		}
		super.onPageHidden();
	}

	private class HotEventSubscriber extends DataLoadListener<FollowEvent> {
		@Override
		protected void onDataLoaded(FollowEvent result) {
			switch (result.getType()) {
			// Type 4 removes the picture whose id is the event's target id, and the grid no longer
			// shows it; all other event types are ignored.
			case 4:
				adapter.removePicById(result.getTargetId());
				break;
			default:
				break;
			}
		}
	}

}
