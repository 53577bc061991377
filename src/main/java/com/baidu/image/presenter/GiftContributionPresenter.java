/*
 * Loads a gift contribution list page by page into a pull-to-refresh list. The constructor builds
 * one request that every page reuses. loadNextPage moves that request's offset forward and starts
 * an operation owned by this presenter. The reply comes back through onReceiveEvent, onResponse
 * and handleResponse. The loading and hasMore flags, shared across these steps, keep a second
 * request from starting while one is in flight and stop paging after a short page. A failure on
 * the first page turns the empty view into a retry target, while a failure on a later page only
 * shows a toast.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.image.R;
import com.baidu.image.adapter.GiftContributionAdapter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.GiftContributionListOperation;
import com.baidu.image.protocol.GiftContributionListItem;
import com.baidu.image.protocol.giftcontribution.GiftContributionListRequeset;
import com.baidu.image.protocol.giftcontribution.GiftContributionListResponse;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.List;

public class GiftContributionPresenter extends BasePresenter {
    private PullToRefreshListView listView;
    private GiftContributionAdapter adapter;
    /**
     * Built once in the constructor; only its pn offset changes between pages.
     */
    private GiftContributionListRequeset request;

    /**
     * Read directly by GiftEmptyRetryClickListener, so it is not private.
     */
    EmptyWarnView emptyView;
    /**
     * Count of pages received successfully; it rises only in the success branch of handleResponse.
     */
    private int pageIndex = 0;
    private final int pageSize = 30;

    /**
     * True from the moment a request starts until its response is handled; loadNextPage does
     * nothing while it is set.
     */
    private boolean loading = false;
    /**
     * Cleared once a page comes back with fewer than pageSize items; after that, loadNextPage
     * sends nothing.
     */
    private boolean hasMore = true;
    private Context context;

    public GiftContributionPresenter(Context context, EmptyWarnView emptyView, PullToRefreshListView listView, String guid, String vid, String from) {
        this.emptyView = emptyView;
        this.listView = listView;
        this.context = context;
        this.adapter = new GiftContributionAdapter(context, guid);
        this.listView.setAdapter(adapter);

        this.request = new GiftContributionListRequeset();
        request.setGuid(guid);
        request.setVid(vid);
        request.setPn(pageIndex);
        request.setRn(pageSize);

        // The from value reaches the request only when it is "userinfo" or "detail"; for any other
        // value the field is left unset. A null from throws here.
        if (from.equals("userinfo") || from.equals("detail")) {
            request.setFrom(from);
        }
    }

    public void loadNextPage() {
        if(!loading && hasMore) {
            loading = true;
            emptyView.setLoading(true);

            // pn is an item offset, not a page number: with pageIndex 2 and pageSize 30 it becomes
            // 60.
            request.setPn(pageIndex * pageSize);
            GiftContributionListOperation operation = new GiftContributionListOperation(request);
            operation.setOwner(this);
            operation.execute();
        }
    }

    public void refresh() {
        adapter.clear();
        loadNextPage();
    }

    @Override
    protected void onReceiveEvent(Object event) {
        GiftContributionListResponse response = (GiftContributionListResponse) event;
        onResponse(response);
    }

    protected void onResponse(@NonNull GiftContributionListResponse response) {
        if(context != null && adapter != null)
        handleResponse(response);
    }

    private void handleResponse(@NonNull GiftContributionListResponse response) {
        // Cleared before the checks, so a failed reply also lets the next loadNextPage or retry go
        // through.
        this.loading = false;
        emptyView.hideAll();
        if(response != null && response.getCode() == 0 && response.getData() != null
                && response.getData().getGiftContrList() != null) {

            List<GiftContributionListItem> items = response.getData().getGiftContrList();
            adapter.addItems(items);
            // A page shorter than 30 items is taken as the last one: for example, 12 items end
            // paging and switch the footer to LoadMoreState.None.
            if(items.size() < pageSize) {
                hasMore = false;
                listView.setLoadMoreState(LoadMoreState.None);
            }

            // Advanced only on success, so after a failure the next request asks for the same
            // offset again.
            pageIndex ++;
        } else {
            // With no page loaded yet, the empty view becomes a retry target; with items already
            // shown, a toast is enough.
            if (pageIndex == 0) {
                emptyView.setImage(R.drawable.warn_empty_load_error);
                emptyView.setMessage(R.string.warn_load_error_message);
                emptyView.setOnClickListener(new GiftEmptyRetryClickListener(this));
            } else {
                UiUtils.showNetErrorToast(context);
            }
        }
    }
}
