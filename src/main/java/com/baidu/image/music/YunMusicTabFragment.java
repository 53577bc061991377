/*
 * Each tab fragment reads its tag name from its arguments, builds a YunMusicListPresenter over its
 * list and empty view when the view is created, and loads the first page at once. The presenter
 * and its adapter's player are tied to the view's life: registered on resume, paused on pause,
 * released and destroyed with the view, then rebuilt on the next onCreateView.
 */
package com.baidu.image.music;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PullRefreshController;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import butterknife.ButterKnife;

/**
 * One tab of the cloud music screen: the songs of the tag named by the tab title.
 */
public class YunMusicTabFragment extends Fragment implements PullRefreshController.LoadListener {

	private static final String KEY_TAG_NAME = "tag_name";

	PullToRefreshListView mPullListView;
	EmptyWarnView mEmptyWarnView;

	YunMusicListPresenter presenter;

	public static YunMusicTabFragment newInstance(String tagName) {
		YunMusicTabFragment fragment = new YunMusicTabFragment();
		// The tag name travels in the arguments Bundle, which Android keeps when it recreates the
		// fragment, unlike a constructor parameter.
		Bundle args = new Bundle();
		args.putString(KEY_TAG_NAME, tagName);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_yun_music_tab, container, false);
		ButterKnife.inject(this, view);
		String tagName = getArguments().getString(KEY_TAG_NAME);
		presenter = new YunMusicListPresenter(tagName, mPullListView, mEmptyWarnView);
		mPullListView.setOnRefreshListener(this);
		// The first page is requested with loadMore; onRefresh is empty, so pulling down does not
		// reload.
		presenter.loadMore();
		return view;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		if (!presenter.isLoading()) {
			presenter.loadMore();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.getAdapter().registerPlayerListener();
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.getAdapter().pause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		presenter.getAdapter().release();
		presenter.destroy();
		ButterKnife.reset(this);
	}
}
