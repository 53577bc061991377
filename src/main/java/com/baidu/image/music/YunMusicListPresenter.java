/*
 * Drives a pull-to-refresh song list for one tag by starting fetch operations and applying their
 * posted responses to the adapter, the list view and the empty-state view. loadMore picks
 * HistoryMusicOperation when the tag equals the localized history label, otherwise
 * TagMusicListOperation, and uses the adapter's item count as the offset. onReceiveEvent sends
 * each response to first-page or append handling depending on whether the adapter is still empty.
 * The loading flag is set by loadMore and cleared once a response has been handled.
 */
package com.baidu.image.music;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.music.BrowserYunMusicResponse;
import com.baidu.image.protocol.music.Data;
import com.baidu.image.protocol.music.SongProtocol;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;
import com.baidu.video.processing.music.SongItem;

import java.util.ArrayList;
import java.util.List;

public class YunMusicListPresenter extends BasePresenter {

	private boolean loading;
	MusicListAdapter adapter;
	PullToRefreshListView listView;
	EmptyWarnView emptyView;
	String tagName;

	public YunMusicListPresenter(String tagName, PullToRefreshListView listView, EmptyWarnView emptyView) {
		this.tagName = tagName;
		adapter = new MusicListAdapter(listView.getContext(), listView, new ArrayList<SongItem>());
		this.listView = listView;
		this.listView.setAdapter(adapter);
		this.emptyView = emptyView;
	}

	/**
	 * Seeds the adapter with songs already fetched, so the first loadMore appends from that count
	 * instead of loading the first page.
	 */
	public YunMusicListPresenter(String tagName, List<SongProtocol> songs, PullToRefreshListView listView, EmptyWarnView emptyView) {
		this.tagName = tagName;
		adapter = new MusicListAdapter(listView.getContext(), listView, toMusicItems(songs));
		this.listView = listView;
		this.listView.setAdapter(adapter);
		this.emptyView = emptyView;
	}

	/**
	 * Wraps each protocol song in a SongItem, keeping the order; the input list must not be null.
	 */
	public static List<SongItem> toMusicItems(List<SongProtocol> songs) {
		List<SongItem> items = new ArrayList<SongItem>();
		for (SongProtocol s : songs) {
			items.add(new SongItem(s));
		}
		return items;
	}

	public void loadMore() {
		loading = true;
		listView.setLoadMoreState(LoadMoreState.Normel);
		// An empty adapter means nothing is shown yet, so the full-screen loading state is used.
		// Otherwise the current count is the next offset: 20 loaded items give offset 20.
		if (adapter.getCount() == 0) {
			loadFirstPage();
		} else {
			loadPage(adapter.getCount());
		}
	}

	public boolean isHistoryTag() {
		return BaiduImageApplication.getInstance().getString(R.string.yun_music_history).equals(tagName);
	}

	private void loadPage(int offset) {
		NormalOperation op = null;
		if (isHistoryTag()) {
			op = new HistoryMusicOperation(tagName, offset);
		} else {
			op = new TagMusicListOperation(tagName, offset);
		}

		op.setOwner(this);
		op.execute();
	}

	private void loadFirstPage() {
		emptyView.hideAll();
		emptyView.setLoading(true);
		listView.setVisibility(View.GONE);

		NormalOperation op = null;
		if (isHistoryTag()) {
			op = new HistoryMusicOperation(tagName, 0);
		} else {
			op = new TagMusicListOperation(tagName, 0);
		}

		op.setOwner(this);
		op.execute();
	}

	@Override
	protected void onReceiveEvent(Object event) {
		// Every event posted to this presenter is treated as a BrowserYunMusicResponse, which is
		// the type that both operations it starts post.
		onResponse((BrowserYunMusicResponse) event);
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean hasItems() {
		return adapter.getCount() != 0;
	}

	protected void onResponse(BrowserYunMusicResponse response) {
		// The route is chosen by the adapter count when the response arrives, so after a failed
		// first page a retry goes through showFirstPage again.
		if (adapter.getCount() == 0) {
			showFirstPage(response);
		} else {
			appendPage(response);
		}

		loading = false;
	}

	public MusicListAdapter getAdapter() {
		return adapter;
	}

	public void showFirstPage(BrowserYunMusicResponse response) {
		Data data = response.getData();
		if (response.getCode() != 0) {
			showLoadError();
			return;
		}

		if (data == null || data.getMusicList() == null || data.getMusicList().isEmpty()) {
			showEmpty();
		} else {
			emptyView.hideAll();
			listView.setVisibility(View.VISIBLE);
			adapter.addSongs(toMusicItems(data.getMusicList()));
			if (data.getIsNeedNext() == 0) {
				listView.setLoadMoreState(LoadMoreState.None);
			}
		}
	}

	private void showLoadError() {
		listView.setLoadMoreState(LoadMoreState.Disable);
		emptyView.hideAll();
		emptyView.setImage(R.drawable.warn_empty_load_error);
		emptyView.setMessage(R.string.warn_load_error_message);
		// Only the error view gets a retry listener; the empty view does not get one.
		emptyView.setClickListener(new LoadErrorRetryListener(this));
	}

	private void showEmpty() {
		listView.setLoadMoreState(LoadMoreState.Disable);
		emptyView.hideAll();
		emptyView.setImage(R.drawable.warn_empty);
		emptyView.setMessage(R.string.warn_load_nodata_message);
	}

	public void appendPage(BrowserYunMusicResponse response) {
		Data data = response.getData();
		// A failed or empty page while appending just ends load-more and leaves the songs already
		// shown in place.
		if (response.getCode() != 0 || data == null || data.getMusicList() == null || data.getMusicList().isEmpty()) {
			listView.setLoadMoreState(LoadMoreState.None);
			return;
		}

		adapter.addSongs(toMusicItems(data.getMusicList()));
		if (data.getIsNeedNext() == 0) {
			listView.setLoadMoreState(LoadMoreState.None);
		}
	}
}
