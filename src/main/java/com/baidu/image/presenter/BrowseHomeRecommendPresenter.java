/*
 * Drives a paged, pull-to-refresh grid of recommendation results for a keyword. loadFirstPage and
 * loadNextPage set the page index, the page size of 30 and the keyword on one shared
 * SearchResultRecommOperation, then execute it. Each response arrives at onEvent and goes to
 * handleResult, which shows the error view with a retry listener, marks the list exhausted, or
 * appends the items and keeps the model for item clicks. The loading and noMoreData flags, exposed
 * through isLoading and hasMore, let callers decide when to ask for the next page. The request
 * carries whatever keyword was set when the load starts.
 */
package com.baidu.image.presenter;

import android.content.Context;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.BrowseHomeRecommentAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.operation.SearchResultRecommOperation;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class BrowseHomeRecommendPresenter extends
		EventSubscriber<SearchResultModel> {

	/**
	 * Package-visible so RecommendItemClickListener can start activities with it; it is taken from
	 * the grid view.
	 */
	Context context;

	private String keyword;
	BrowseHomeRecommentAdapter adapter = null;

	/**
	 * Replaced by each appended page's model, so it holds only the latest page;
	 * RecommendItemClickListener reads its atlas pictures to build the detail data generator.
	 */
	SearchResultModel recommendModel = new SearchResultModel();
	PLAPullToRefreshGridView gridView;;

	/**
	 * One operation per presenter, reused for every page; each load rewrites its page index, size
	 * and keyword before execute.
	 */
	SearchResultRecommOperation operation = null;

	/**
	 * Zero-based index of the page requested most recently; it is incremented before each
	 * next-page request.
	 */
	private int pageIndex = 0;
	/**
	 * Sent with every request; the short-page test in handleResult compares against the literal
	 * 30, not this field.
	 */
	private int pageSize = 30;

	private EmptyWarnView emptyView;

	private boolean loading = false;
	/**
	 * Set once a short or terminal page arrives; loadNextPage does nothing while it is true, and
	 * only loadFirstPage or resetPaging clear it.
	 */
	private boolean noMoreData = false;

	// 构造函数，初始化适配器、请求以及条目点击监听
	public BrowseHomeRecommendPresenter(PLAPullToRefreshGridView gridView,
			EmptyWarnView view) {

		this.gridView = gridView;
		this.emptyView = view;
		context = gridView.getContext();
		adapter = new BrowseHomeRecommentAdapter(gridView.getContext());
		adapter.setBottomViewKey("browsehomerecommentadapter_bottom_view_visilty");
		this.gridView.setAdapter(adapter);
		operation = new SearchResultRecommOperation(BaiduImageApplication.getInstance().getUserManager().getCurrentUid());
		// Binding this presenter makes the operation's responses arrive at onEvent.
		operation.bindRequester(this);

		this.gridView.setOnItemClickListener(new RecommendItemClickListener(this));
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void onRefresh() {
		loadFirstPage();
	}

	@Override
	protected void onEvent(SearchResultModel response) {
		handleResult(response);
	}

	/**
	 * Clears the adapter and grid and shows the loading view before requesting page 0; noMoreData
	 * is reset so paging can resume after an exhausted list.
	 */
	public void loadFirstPage() {
		pageIndex = 0;
		adapter.clear();
		gridView.reset();
		emptyView.hideAll();
		emptyView.setLoading(true);

		operation.setPageIndex(pageIndex);
		operation.setPageSize(pageSize);
		operation.setKeyword(keyword);

		operation.execute();
		loading = true;
		noMoreData = false;
	}

	/**
	 * Requests pageIndex + 1, so after pages 0 and 1 the next call asks for page 2. It does not
	 * check loading, so callers use isLoading to avoid duplicate requests.
	 */
	public void loadNextPage() {
		if (!noMoreData) {
			gridView.setLoadMoreState(LoadMoreState.Normel);
			pageIndex = pageIndex + 1;
			operation.setPageIndex(pageIndex);
			operation.setPageSize(pageSize);
			operation.setKeyword(keyword);

			// 如果之前有，请求下一页
			operation.execute();
			loading = true;
		}
	}

	public boolean hasItems() {
		return adapter.getCount() > 0;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean hasMore() {
		return !noMoreData;
	}

	/** 重置分页参数和适配器并隐藏提示信息 */
	public void resetPaging() {
		// Same reset as loadFirstPage but without executing the operation; loading is still set to
		// true, so isLoading reports true until a response reaches handleResult.
		pageIndex = 0;
		adapter.clear();
		gridView.reset();
		emptyView.hideAll();
		emptyView.setLoading(true);

		operation.setPageIndex(pageIndex);
		operation.setPageSize(pageSize);
		operation.setKeyword(keyword);

		loading = true;
		noMoreData = false;
	}

	public void handleResult(SearchResultModel recommModel) {

		loading = false;
		emptyView.hideAll();

		// A model flagged finished, or one not served from cache, takes this branch: on page 0 the
		// error view with a retry listener appears, on later pages the list is marked exhausted.
		// Only a cached, unfinished model is appended.
		if (recommModel.finished || !recommModel.fromCache) {

			// 第一页
			if (pageIndex == 0) {

				gridView.setLoadMoreState(LoadMoreState.Disable);
				emptyView.setIcon(R.drawable.warn_empty_load_error);
				emptyView.setMessage(R.string.warn_load_error_message);
				emptyView.setClickListener(new RecommendRetryListener(this));

			} else {

				noMoreData = true;
				gridView.setLoadMoreState(LoadMoreState.None);

			}
		} else { // 2.正常请求数据

			// A page with fewer than 30 items is taken as the last: 12 items are appended and
			// further paging stops, while exactly 30 leaves paging open.
			if (recommModel.getItems().size() < 30) {
				noMoreData = true;
				gridView.setLoadMoreState(LoadMoreState.None);
			}

			this.recommendModel = recommModel;
			adapter.appendModels(recommModel, false);

		}
	}


	/**
	 * After removal, an empty adapter switches the empty view to the nothing-published message.
	 */
	public void removeItem(String picId) {
		adapter.removePicById(picId);
		if (adapter.getCount() == 0) {
			showEmptyView();
		}
	}

	private void showEmptyView() {
		emptyView.hideAll();
		emptyView.setIcon(R.drawable.warn_empty_publish);
		emptyView.setMessage(R.string.empty_publish_me);

	}

}
