/*
 * Shows the newest pictures in a pull-to-refresh list on a view-pager page. onCreateView binds the
 * views, builds the adapter and presenter, and wires up the return-to-top button and the list
 * listeners. Loading waits until onPageShown, which reloads once for each view, guarded by the
 * reloaded flag. A follow-event listener updates the follow state of pictures in the adapter's
 * list or removes them. onDestroyView releases that listener and the presenter and clears the
 * flag, so a rebuilt view loads again.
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
import com.baidu.image.adapter.HomeNewAdapter;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.model.FollowEvent;
import com.baidu.image.presenter.HomeNewPresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.ReturnTopView;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

/**
 * 类HomeNewFragment.java的实现描述：最新
 * 
 */
public class HomeNewFragment extends ViewPagerFragment {

	@InjectView(R.id.home_new_list)
	PullToRefreshListView mHomeNewList;

	@InjectView(R.id.empty_view)
	EmptyWarnView mEmptyView;

	HomeNewAdapter adapter;
	HomeNewPresenter presenter;
	ReturnTopView returnTopView;
	HomeNewFragment.NewEventSubscriber eventSubscriber;

	private View rootView;

	public static HomeNewFragment newInstance() {
		HomeNewFragment fragment = new HomeNewFragment();
		return fragment;
	}

	/**
	 * Set after the first reload, so later entries into the page keep the current list. Cleared
	 * with the view, so a rebuilt view loads again.
	 */
	private boolean reloaded = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_home_new, null);
		// Binding has to come before initContent, which hands mHomeNewList and mEmptyView to the
		// adapter and presenter.
		ButterKnife.inject(this, rootView);
		initContent();

		returnTopView = (ReturnTopView) rootView.findViewById(R.id.return_top_btn);
		returnTopView.setAnchorType(7);
		// The button scrolls this list, while anchor type 7 is passed through as it stands.
		returnTopView.setPullList(mHomeNewList);
		mHomeNewList.setAutoLoadMore(true);
		mHomeNewList.setHeaderPullable(true);
		mHomeNewList.setOnRefreshListener(new HomeNewRefreshListener(this));

		mHomeNewList.setOnScrollListener(new HomeNewScrollListener(this));

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (null != eventSubscriber) {
			eventSubscriber.release();
			eventSubscriber = null;
		}

		if (null != presenter) {
			presenter.release();
			// Both objects are rebuilt by initContent the next time the view is created, so
			// nulling them here drops the old view's instances.
			presenter = null;
		}
		reloaded = false;

	}

	@Override
	public void onPageShown() {
		super.onPageShown();
		// load the list only the first time the page is shown
		if (!reloaded) {
			// Uses the presenter that onCreateView created, so it depends on the view existing
			// while the page is shown.
			presenter.reload();
			reloaded = true;
		}
	}

	/**
	 * 初始化view
	 */
	private void initContent() {
		adapter = new HomeNewAdapter(getActivity());
		mHomeNewList.setAdapter(adapter);
		presenter = new HomeNewPresenter(getActivity(), adapter, mHomeNewList, mEmptyView);
		eventSubscriber = new NewEventSubscriber();

	}

	private class NewEventSubscriber extends DataLoadListener<FollowEvent> {
		@Override
		protected void onDataLoaded(FollowEvent result) {
			switch (result.getType()) {
			// Type 3 changes the follow state in place on the user info of matching pictures; the
			// list keeps the same entries. For example, an event with target uid A marks every
			// picture posted by A with the new state.
			case 3:
				for (PicProtocol pic : adapter.getPicList()) {
					// Pictures without user info are skipped. Every picture with a matching uid is
					// updated.
					if (pic.getUserInfo() != null
							&& pic.getUserInfo().getUid().equals(result.getTargetId())) {
						pic.getUserInfo().setMyFollow(result.getFollowState());
					}
				}
				break;
			case 4:
				// Type 4 removes the picture whose id is the target id, in the same way as on the
				// hot page; other types do nothing.
				adapter.removePicById(result.getTargetId());
				break;
			default:
				break;
			}
		}
	}

}
