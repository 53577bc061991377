/*
 * Runs music searches and feeds the result pages into a MusicListAdapter bound to a
 * pull-to-refresh list, switching between the list and an EmptyWarnView. search starts a
 * SearchMusicOperation at offset 0, and loadMore starts one at the adapter's current count. Both
 * set this controller as owner, so responses arrive through onReceiveEvent. onSearchResult drops
 * replies for an old keyword. It then treats an empty adapter as the first page and anything else
 * as a later page.
 */
package com.baidu.image.music;

import android.text.TextUtils;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.musicsearch.Data;
import com.baidu.image.protocol.musicsearch.SearchYunMusicResponse;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 搜索操作控制器
 */
public class MusicSearchController extends BasePresenter {
    MusicListAdapter adapter;
    PullToRefreshListView pullListView;
    EmptyWarnView emptyView;

    private boolean loading;
    /**
     * The last keyword passed to search. RetryClickListener also reads it to repeat the search.
     */
    String keyword;

    @Override
    protected void onReceiveEvent(Object result) {
        onSearchResult((SearchYunMusicResponse) result);
    }

    public MusicSearchController(PullToRefreshListView pullListView, EmptyWarnView emptyView) {
        this.pullListView = pullListView;
        this.emptyView = emptyView;

        // The list's context is passed on, so the list must live in an Activity for the adapter's
        // cast.
        adapter = new MusicListAdapter(pullListView.getContext(), pullListView, new ArrayList<>());
        pullListView.setAdapter(adapter);
    }

    public MusicListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 执行搜索
     * @param keyword
     */
    public void search(final String keyword) {
        this.keyword = keyword;
        // An empty keyword clears the results and hides both views without sending a request.
        if (TextUtils.isEmpty(keyword)) {
            pullListView.setLoadMoreState(LoadMoreState.Disable);
            pullListView.setVisibility(View.GONE);
            emptyView.hideAll();
            adapter.clearSongs();
        } else {
            loading = true;
            // Clearing before the request makes the reply count as a first page in onSearchResult.
            adapter.clearSongs();
            // The list stays hidden until showFirstPage finds results. Meanwhile the empty view
            // shows loading.
            pullListView.setVisibility(View.GONE);
            pullListView.setLoadMoreState(LoadMoreState.Normel);

            emptyView.hideAll();
            emptyView.setLoading(true);
            SearchMusicOperation searchOp = new SearchMusicOperation(keyword, 0);
            searchOp.setOwner(this);
            searchOp.doWork();
            loading = true;
        }
    }

    /**
     * 执行加载更多
     */
    public void loadMore() {
        loading = true;
        // The offset is the number of songs already shown, so with 20 rows loaded the request asks
        // for results from 20 on.
        SearchMusicOperation searchOp = new SearchMusicOperation(keyword, adapter.getCount());
        searchOp.setOwner(this);
        searchOp.doWork();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * 是否拥有结果
     * @return
     */
    public boolean hasResults() {
        return adapter.getCount() != 0;
    }

    /**
    * 绑定结果事件
    * @param response
    */
    protected void onSearchResult(SearchYunMusicResponse response) {
        Data result = response.getData();
        // A reply whose key differs from the current keyword is stale and is dropped. For example,
        // after searching "a" then "ab", a late reply for "a" is ignored. Null data still passes
        // through, so the error or empty state can show.
        if (result != null && !keyword.equals(result.getKey())) {
            return;
        }
        // Whether this is a first or later page is decided by the adapter's size, not by the
        // request.
        if (adapter.getCount() == 0) {
            showFirstPage(response);
        } else {
            appendPage(response);
        }
        loading = false;
    }

    /**
     * 显示搜索结果第一页
     * @param response
     */
    public void showFirstPage(SearchYunMusicResponse response) {
        Data data = response.getData();
        // A non-zero code is treated as a failed load.
        if (response.getCode() != 0) {
            showLoadError();
        } else {
            if (data != null && data.getMusicList() != null && !data.getMusicList().isEmpty()) {
                emptyView.hideAll();
                pullListView.setVisibility(View.VISIBLE);
                adapter.addSongs(YunMusicListPresenter.toMusicItems(data.getMusicList()));
                // An isNeedNext of 0 means there is no further page, so load-more is turned off.
                if (data.getIsNeedNext() == 0) {
                    pullListView.setLoadMoreState(LoadMoreState.None);
                }
            } else {
                showEmpty();
            }
        }
    }

    /**
     * 添加搜索结果的后续页
     * @param response
     */
    public void appendPage(SearchYunMusicResponse response) {
        Data data = response.getData();
        if (response.getCode() == 0 && data != null && data.getMusicList() != null
                && !data.getMusicList().isEmpty()) {
            adapter.addSongs(YunMusicListPresenter.toMusicItems(data.getMusicList()));
            if (data.getIsNeedNext() == 0) {
                pullListView.setLoadMoreState(LoadMoreState.None);
            }
        } else {
            // A failed or empty later page ends paging instead of showing an error.
            pullListView.setLoadMoreState(LoadMoreState.None);
        }
    }

    private void showLoadError() {
        pullListView.setLoadMoreState(LoadMoreState.Disable);
        emptyView.hideAll();
        emptyView.setImage(R.drawable.warn_empty_load_error);
        emptyView.setMessage(R.string.warn_load_error_message);
        // Tapping retry re-runs search with the same keyword.
        emptyView.setClickListener(new RetryClickListener(this));
    }

    private void showEmpty() {
        pullListView.setLoadMoreState(LoadMoreState.Disable);
        emptyView.hideAll();
        emptyView.setImage(R.drawable.warn_empty);
        emptyView.setMessage(R.string.yun_music_search_empty);
    }

}
