/*
 * Pages the home follow feed. start resets paging and requests offset 0, and loadMore requests the
 * next block of 15 items. Each BrowseHomeFollowsOperation reply comes back through onReceiveEvent
 * into handleResponse, which fills the adapter and sets the fragment's load-more and empty states.
 * isLoading blocks overlapping requests. pageCount rises when a request is sent and falls back
 * when it fails. The server's last time is carried from page to page, and its current time is
 * stored in preferences for the next start.
 */
package com.baidu.image.follow;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.BrowseHomeFollowsOperation;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.SugUserProtocol;
import com.baidu.image.protocol.browsehomefollow.BrowseHomeFollowResponse;
import com.baidu.image.protocol.browsehomefollow.Data;
import com.baidu.image.protocol.browsehomefollow.SugUserInfo;
import com.baidu.image.widget.pulllist.LoadMoreState;

import java.util.ArrayList;
import java.util.List;

public class FollowFeedLoader extends BasePresenter {
    /**
     * 是否正在加载数据
     */
    boolean isLoading = false;
    /**
     * 数据是否已经加载完毕
     */
    boolean isNoMore = false;
    /**
     * 已加载的最新一个分页页码
     */
    int pageCount;
    /**
     * 当前加载个性化推荐集合的页码
     */
    int sugPageIndex;
    /**
     * 接口响应成功请求返回的时间戳
     */
    String lastRefreshTime;
    HomeFollowListFragment fragment;
    HomeFollowDataAdapter adapter;

    @Override
    protected void onReceiveEvent(Object event) {
        // Assumes every event delivered to this presenter is a feed response; any other type
        // throws ClassCastException.
        handleResponse((BrowseHomeFollowResponse) event);
    }

    public FollowFeedLoader(HomeFollowListFragment fragment, HomeFollowDataAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    public void start() {
        if (isLoading) {
            return;
        }

        isNoMore = false;
        isLoading = true;
        pageCount = 0;
        sugPageIndex = 0;
        // Reads the time saved after the previous first page, or null if none was ever saved.
        lastRefreshTime = loadRefreshTime();
        fragment.setLoadMoreState(LoadMoreState.Normel);
        requestPage(0);
    }

    private void requestPage(int offset) {
        fragment.setEmptyState(3);
        int sugPn = 0;
        int sugRn = 0;
        // Suggested users are requested only once the adapter's feed page count has reached
        // pageCount. For example, with both at 0 the request asks for 15 users from sugPageIndex;
        // otherwise sugPn and sugRn stay 0.
        if (adapter.getFeedPageCount() <= pageCount) {
            sugPn = sugPageIndex;
            sugRn = 15;
        }
        boolean refresh = offset == 0;
        BrowseHomeFollowsOperation operation = new BrowseHomeFollowsOperation(
                offset, 15, sugPn, sugRn, refresh, lastRefreshTime);
        operation.setOwner(this);
        operation.execute();
        // pageCount counts requests already sent, so in handleResponse a value of 1 means this is
        // the reply to the first page.
        pageCount++;
    }

    public boolean canLoadMore() {
        // Requiring a non-empty adapter keeps load-more from firing on an empty feed.
        return !isNoMore && !isLoading && adapter.getCount() > 0;
    }

    public void loadMore() {
        if (isLoading) {
            return;
        }

        isLoading = true;
        // The offset is pages times 15, so after two pages it is 30.
        requestPage(pageCount * 15);
    }

    protected void handleResponse(BrowseHomeFollowResponse response) {
        isLoading = false;
        fragment.listView.refreshComplete();

        if (response == null || response.getCode() != 0) {
            // The toast appears only when a refresh fails over items already on screen.
            // Decrementing pageCount lets a later request reuse the same offset.
            if (pageCount == 1 && !adapter.isEmpty()) {
                fragment.showRefreshToast(fragment.getString(R.string.toast_net_error));
            }
            pageCount--;
            isNoMore = true;
            fragment.setLoadMoreState(LoadMoreState.Error);
            fragment.setEmptyState(2);

            return;
        }

        // The old items are cleared only after a successful first-page reply, so a failed refresh
        // leaves the existing content in place.
        if (pageCount == 1)
            adapter.clearAll();

        Data data = response.getData();
        if (data == null) {
            isNoMore = true;
            fragment.setLoadMoreState(LoadMoreState.Disable);
            fragment.setEmptyState(1);
            return;
        }

        // The server's lasttime is sent with the next request, while the current time is saved
        // only for the first page.
        lastRefreshTime = data.getLasttime();
        adapter.setLastTime(lastRefreshTime);
        if (pageCount == 1) {
            fragment.showRefreshMessage(data.getNewFollowNum());
            fragment.setRecommendUsers(data.getTitleSugUserList());
            saveRefreshTime(data.getCurrentTime());
        }

        List<SugUserProtocol> updateVipList = data.getVipList();
        // A non-empty VIP list ends paging and replaces the feed.
        if (updateVipList != null && !updateVipList.isEmpty()) {
            isNoMore = true;
            fragment.setLoadMoreState(LoadMoreState.Disable);
            adapter.setSugUsers(updateVipList);
            fragment.setEmptyState(1);
            return;
        }

        SugUserInfo sug = data.getSugUserInfo();
        List<FriendProtocol> sugUsers = sug == null ? null : toFriends(sug.getSugUserList());
        // The server's sugPn is kept only when it also returned a nonzero sugRn.
        if (sug != null && sug.getSugRn() != 0) {
            sugPageIndex = sug.getSugPn();
        }

        List<AlbumProtocol> picList = data.getPicList();
        // A missing list or one shorter than a full page ends paging; for example, 12 albums
        // disables load-more.
        if (picList == null || picList.size() < 15) {
            isNoMore = true;
            fragment.setLoadMoreState(LoadMoreState.Disable);
        }

        adapter.appendData(sugUsers, picList);
        fragment.loadData();
        fragment.setEmptyState(1);
    }

    /**
     * Suggested users are shown as friend rows between the albums.
     */
    private static List<FriendProtocol> toFriends(List<SugUserProtocol> users) {
        // A null input stays null so appendData receives no suggestion rows.
        if (users == null) {
            return null;
        }
        List<FriendProtocol> friends = new ArrayList<FriendProtocol>();
        for (SugUserProtocol user : users) {
            FriendProtocol friend = new FriendProtocol();
            friend.setUserInfo(user.getUserInfo());
            friend.setPicList(user.getPicInfo());
            friends.add(friend);
        }
        return friends;
    }

    private void saveRefreshTime(String time) {
        BaiduImageApplication
                .getInstance()
                .getPreferences()
                .putString("shared_prefs_home_follow_last_refresh_time",
                        time);
    }

    /**
     * Returns null when no time has been saved yet.
     */
    public String loadRefreshTime() {
        return BaiduImageApplication.getInstance().getPreferences()
                .getString("shared_prefs_home_follow_last_refresh_time", (String) null);
    }
}
