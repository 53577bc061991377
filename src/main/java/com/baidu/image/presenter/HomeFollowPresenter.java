/*
 * Loads the home follow feed page by page into HomeFollowDataAdapter and HomeFollowListFragment.
 * refresh resets paging and requests the first page, and loadMore requests the next one. Both go
 * through requestPage, which runs a BrowseHomeFollowsOperation bound to this subscriber, so the
 * response arrives in onEvent. The loading flag keeps one request in flight. onEvent clears that
 * flag, appends posts and suggested users, and sets finished when paging should stop.
 */
package com.baidu.image.presenter;

import com.baidu.image.adapter.HomeFollowDataAdapter;
import com.baidu.image.fragment.HomeFollowListFragment;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.BrowseHomeFollowsOperation;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.SugUserProtocol;
import com.baidu.image.protocol.browsehomefollow.BrowseHomeFollowResponse;
import com.baidu.image.protocol.browsehomefollow.Data;
import com.baidu.image.protocol.browsehomefollow.SugUserInfo;
import com.baidu.image.widget.pulllist.LoadMoreState;

import java.util.List;

public class HomeFollowPresenter
        extends EventSubscriber<BrowseHomeFollowResponse> {

    HomeFollowDataAdapter adapter;
    HomeFollowListFragment fragment;
    /**
     * loading blocks overlapping requests. finished is set on missing data, a VIP list, a short
     * page or an error, and it makes hasMore return false.
     */
    boolean loading = false;
    boolean finished = false;
    /**
     * pageIndex counts requests sent since the last refresh. nextPn is the suggested-user offset
     * taken from the last response. lastTime is the value the last response returned, and it is
     * sent back with the next request.
     */
    int pageIndex;
    int nextPn;
    String lastTime;

    public HomeFollowPresenter(HomeFollowListFragment fragement,
                               HomeFollowDataAdapter adapter) {
        this.fragment = fragement;
        this.adapter = adapter;
    }

    public void refresh() {
        if (!loading) {
            finished = false;
            loading = true;
            pageIndex = 0;
            nextPn = 0;
            lastTime = null;
            fragment.applyLoadMoreState(LoadMoreState.Normel);
            requestPage(0);
        }
    }

    // pages hold 15 items; empty state 3 = loading, 1 = normal, 2 = error
    private void requestPage(int startPn) {
        fragment.showEmptyState(3);
        int suggestRn = 0;
        int suggestPn = 0;
        // Suggested users are requested, 15 at offset nextPn, only while the adapter holds no more
        // of them than pageIndex. For example, with pageIndex 2 and 3 suggested users held, the
        // request asks for none.
        if (adapter.getSugUserCount() <= pageIndex) {
            suggestPn = nextPn;
            suggestRn = 15;
        }

        BrowseHomeFollowsOperation op = new BrowseHomeFollowsOperation(startPn,
                15, suggestPn, suggestRn,
                lastTime);

        op.bindRequester(this);
        op.execute();
        // pageIndex rises only after the request is sent, so the response to the first page sees
        // pageIndex 1.
        pageIndex++;
    }

    public boolean hasMore() {
        return !finished && !loading && adapter.getCount() > 0;
    }

    public void loadMore() {
        if (!loading) {
            loading = true;
            // With pageIndex 2 the next page starts at item 30; loadMore itself checks only
            // loading, not finished.
            requestPage(pageIndex * 15);
        }
    }

    @Override
    protected void onEvent(BrowseHomeFollowResponse result) {
        loading = false;
        fragment.stopRefresh();

        if (result != null && result.getCode() == 0) {
            // The adapter is cleared only when the first page answers, so old items stay visible
            // while a refresh is in flight.
            if (pageIndex == 1) {
                adapter.clear();
            }
            com.baidu.image.protocol.browsehomefollow.Data data = result
                    .getData();
            if (data == null) {
                finished = true;
                fragment.applyLoadMoreState(LoadMoreState.Disable);
                fragment.showEmptyState(1);
                return;
            } else {
                lastTime = data.getLasttime();
                adapter.setLastTime(lastTime);

                if (pageIndex == 1) {
                    fragment.setSuggestUsers(data.getTitleSugUserList());
                }

                List<SugUserProtocol> vipList = data.getVipList();
                // A non-null VIP list ends paging and shows those users in place of posts.
                if (vipList != null) {
                    finished = true;
                    fragment.applyLoadMoreState(LoadMoreState.Disable);
                    adapter.setSugUsers(vipList);
                    fragment.showEmptyState(1);
                    return;
                }

                SugUserInfo sugUserInfo = data.getSugUserInfo();
                List<SugUserProtocol> sugUserList = sugUserInfo == null ? null
                        : sugUserInfo.getSugUserList();
                // A suggestion count of 0 keeps the previous nextPn, so the next suggestion
                // request reuses the old offset.
                if (sugUserInfo != null && sugUserInfo.getSugRn() != 0) {
                    nextPn = sugUserInfo.getSugPn();
                }

                List<AlbumProtocol> pics = data.getPicList();
                // Fewer than 15 posts marks the last page; for example, 12 posts stop paging but
                // are still appended below.
                if (pics == null
                        || pics.size() < 15) {
                    finished = true;
                    fragment.applyLoadMoreState(LoadMoreState.Disable);
                }

                adapter.appendData(sugUserList, pics);
                fragment.showEmptyState(1);
            }

        } else {
            // Undoing the increment makes a later request reuse the failed page's offset rather
            // than skipping it.
            pageIndex--;
            finished = true;
            fragment.applyLoadMoreState(LoadMoreState.Error);
            fragment.showEmptyState(2);
        }
    }
}
