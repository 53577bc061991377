/*
 * Loads the newest-pictures list in pages, each request carrying the offset string that the
 * previous successful answer returned. reload clears the offset and flags that the next answer
 * replaces the adapter's contents, while loadMore appends. Both go through request, which runs a
 * BrowseHomeNewOperation in the background and receives its response in onEvent. onEvent updates
 * the offset, adapter and load-more state, or shows a retry view or a toast on failure.
 */
package com.baidu.image.presenter;

import android.content.Context;

import com.baidu.image.R;
import com.baidu.image.adapter.HomeNewAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;
import com.baidu.image.protocol.home.Data;
import com.baidu.image.protocol.homenew.BrowseHomeNewRequest;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

/**
 * 最新页的逻辑处理：按服务器返回的offset翻页
 */
public class HomeNewPresenter extends EventSubscriber<BrowserHomeHotResponse> {

    Context context;
    HomeNewAdapter adapter;
    PullToRefreshListView listView;
    EmptyWarnView emptyView;

    /**
     * Paging cursor from the last successful response; null asks for the first page.
     */
    private String offset;
    /**
     * Set by reload and cleared by the first successful answer, which clears the adapter before
     * adding. A failed answer leaves it set, so the next success still replaces the list.
     */
    private boolean reloading = false;

    public HomeNewPresenter(Context context, HomeNewAdapter adapter, PullToRefreshListView listView,
            EmptyWarnView emptyView) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.emptyView = emptyView;
    }

    /**
     * Loads the first page again; its answer replaces the list.
     */
    public void reload() {
        offset = null;
        reloading = true;
        // The loading view is shown only over an empty list.
        if (adapter.getCount() == 0) {
            emptyView.setLoading(true);
        }
        request(1);
    }

    /**
     * Asks for the page after the last offset; its answer is appended.
     */
    public void loadMore() {
        request(0);
    }

    private void request(int isTopRefresh) {
        // Each request resets load-more to Normel, undoing a None or Error left by an earlier
        // answer.
        listView.setLoadMoreState(LoadMoreState.Normel);
        BrowseHomeNewOperation operation = new BrowseHomeNewOperation(offset, isTopRefresh);
        operation.bindRequester(this);
        operation.execute();
    }

    @Override
    protected void onEvent(BrowserHomeHotResponse response) {
        // Loading views and the refresh header are cleared first, for success and failure alike.
        emptyView.hideAll();
        listView.refreshComplete();
        if (response != null && response.getCode() == 0 && response.getData() != null) {
            Data data = response.getData();
            if (reloading) {
                adapter.clear();
                reloading = false;
            }
            // The new offset is kept for the next loadMore and is also given to the adapter.
            offset = String.valueOf(data.getOffset());
            adapter.setOffset(offset);
            adapter.addPics(data.getPicList());
            // isNeedNext 0 marks the last page.
            if (data.getIsNeedNext() == 0) {
                listView.setLoadMoreState(LoadMoreState.None);
            }
        } else if (adapter.getCount() == 0) {
            // Nothing shown yet: the error view offers a retry.
            listView.setLoadMoreState(LoadMoreState.Disable);
            emptyView.setIcon(R.drawable.warn_empty_load_error);
            emptyView.setMessage(R.string.warn_load_error_message);
            emptyView.setClickListener(new HomeNewRetryListener(this));
        } else {
            // With pictures already shown, a failure keeps them, shows a toast and marks load-more
            // as failed.
            UiUtils.showNetErrorToast(context);
            listView.setLoadMoreState(LoadMoreState.Error);
        }
    }

    static class HomeNewRetryListener implements android.view.View.OnClickListener {
        final HomeNewPresenter presenter;

        HomeNewRetryListener(HomeNewPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(android.view.View v) {
            presenter.reload();
        }
    }

    /**
     * Background fetch of one page; doWork posts the response tagged to the bound requester and
     * returns true whatever it holds, leaving onEvent to judge it.
     */
    static class BrowseHomeNewOperation extends NormalOperation {
        private final String offset;
        private final int isTopRefresh;

        BrowseHomeNewOperation(String offset, int isTopRefresh) {
            this.offset = offset;
            this.isTopRefresh = isTopRefresh;
        }

        @Override
        protected boolean doWork() {
            BrowseHomeNewRequest request = new BrowseHomeNewRequest();
            request.setUid(UserManager.getInstance().getCurrentUid());
            request.setOffset(offset);
            request.setIsTopRefresh(isTopRefresh);
            BrowserHomeHotResponse response = new ProtocolWrapper<BrowserHomeHotResponse>().send(request);
            postTaggedEvent(response);
            return true;
        }

        @Override
        public String getTag() {
            // The tag includes the offset, so requests for different pages carry different tags.
            return "BrowseHomeNewOperation: offset=" + offset;
        }
    }
}
