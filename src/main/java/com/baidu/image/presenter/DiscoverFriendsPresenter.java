/*
 * Drives a friend-discovery list screen. The constructor wires two operations to this subscriber:
 * loader, started by refresh, yields DiscoverFriendsResponse counts that become number badges on
 * the invitation layout. pager, started by startLoading and advanced by loadMore, yields
 * FriendRecommendPresenter.FriendListResult pages that are appended through the adapter. onEvent
 * tells the two results apart by type, then updates the empty view, the footer and the load-more
 * state, and clears the loading flag that callers read through isLoading. A nested subscriber
 * patches follow status in the shared users list when a follow event arrives.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.R;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.model.FriendItem;
import com.baidu.image.model.TitledCount;
import com.baidu.image.operation.DiscoverFriendsOperation;
import com.baidu.image.operation.GetDiscoverFriendsOperation;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.discoverfriends.DiscoverFriendsResponse;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.InvitationLayout;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFriendsPresenter extends EventSubscriber<Object> {

    /**
     * Package-visible, like adapter, so FriendItemClickListener can read the list's context and
     * the tapped item.
     */
    final PullToRefreshListView listView;
    private final EmptyWarnView emptyView;
    private final InvitationLayout invitationLayout;
    private final View footerView;
    DiscoverFriendsOperation loader;
    /**
     * Its page value holds an item offset, not a page index, because loadMore adds the page size
     * to it each time.
     */
    GetDiscoverFriendsOperation pager;
    BaseListAdapter<FriendItem> adapter;
    /**
     * The same list instance is handed to FriendItemAdapter, and updateFollowState scans it to
     * find users by uid.
     */
    List<FriendItem> users;
    /**
     * Set when a pager request starts and cleared when any FriendListResult arrives, successful or
     * not.
     */
    private volatile boolean loading;
    FollowEventCallback followCallback;

    public DiscoverFriendsPresenter(
            PullToRefreshListView listView,
            EmptyWarnView emptyView,
            InvitationLayout invitationLayout,
            View footerView) {
        loader = new DiscoverFriendsOperation();
        pager = new GetDiscoverFriendsOperation();
        users = new ArrayList<FriendItem>();
        loading = false;

        detach();

        loader.bindRequester(this);
        pager.setSourceId(0);
        pager.bindRequester(this);

        this.listView = listView;
        this.emptyView = emptyView;
        this.invitationLayout = invitationLayout;
        this.footerView = footerView;

        followCallback = new FollowEventCallback();

        // Example: a 1080 px screen with 24 px padding gives 1080 - 48 = 1032 px, which the
        // adapter uses as the total width of each row's image strip.
        int padding = listView.getResources().getDimensionPixelSize(R.dimen.found_user_image_padding);
        int avatarWidth =  ScreenUtils.getScreenWidth() - padding * 2;

        adapter = new FriendItemAdapter(this, listView.getContext(), users, R.layout.item_friends_list, avatarWidth);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new FriendItemClickListener(this));
    }

    @Override
    protected void onEvent(Object object) {

        if (object instanceof DiscoverFriendsResponse) {
            DiscoverFriendsResponse response = (DiscoverFriendsResponse) object;
            // Badges change only on a success code with data; any other response leaves them as
            // they were.
            if (response.getCode() == EProtocolCode.Success.getCode() && response.getData() != null) {
                int sinaNumber = response.getData().getWeiboNum();
                int contactNumber = response.getData().getPhonebookNum();
                if (sinaNumber > 0) {
                    // Item type 2 takes getWeiboNum and type 1 takes getPhonebookNum. Each badge
                    // shows its number when the count is positive and is hidden when the count is
                    // zero or less. The item tags must be InvitationLayout.ItemHolder, or the cast
                    // throws.
                    InvitationLayout.ItemHolder holder = (InvitationLayout.ItemHolder) invitationLayout.findItemByType(2).getTag();
                    holder.numText.setVisibility(View.VISIBLE);
                    holder.numText.setText(String.valueOf(sinaNumber));
                } else {
                    InvitationLayout.ItemHolder holder = (InvitationLayout.ItemHolder) invitationLayout.findItemByType(2).getTag();
                    holder.numText.setVisibility(View.GONE);
                }
                if (contactNumber > 0) {
                    InvitationLayout.ItemHolder holder = (InvitationLayout.ItemHolder) invitationLayout.findItemByType(1).getTag();
                    holder.numText.setVisibility(View.VISIBLE);
                    holder.numText.setText(String.valueOf(contactNumber));
                } else {
                    InvitationLayout.ItemHolder holder = (InvitationLayout.ItemHolder) invitationLayout.findItemByType(1).getTag();
                    holder.numText.setVisibility(View.GONE);
                }
            }
        } else if (object instanceof FriendRecommendPresenter.FriendListResult) {

            loading = false;

            emptyView.setLoading(false);

            FriendRecommendPresenter.FriendListResult response = (FriendRecommendPresenter.FriendListResult) object;
            // For this event the count field carries the result code, which is compared with the
            // protocol's success code.
            boolean hasError = response.getCount() != EProtocolCode.Success.getCode();

            if (!hasError) {
                if (response.getItems() != null) {
                    if (response.getItems().size() > 0) {
                        adapter.addAll(response.getItems());
                        emptyView.setVisibility(View.GONE);
                    } else if (pager.getPage() == 0) {
                        emptyView.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        return;
                    }
                    if (canLoadMore(response)) {
                        listView.setAutoLoadMore(true);
                    } else {
                        listView.setLoadMoreState(LoadMoreState.None);
                    }
                } else {
                    // A null item list on success shows the activity_guess_empty message instead
                    // of the error state.
                    emptyView.showMessage(R.string.activity_guess_empty);
                }
            }

            if (hasError) {
                // The error state replaces the empty view's contents with the load-error icon and
                // message, and a click goes to a DiscoverFriendsRetryClickListener bound to this
                // presenter.
                emptyView.hideAll();
                emptyView.setIcon(R.drawable.warn_empty_load_error);
                emptyView.setMessage(R.string.warn_load_error_message);
                emptyView.setOnClickListener(new DiscoverFriendsRetryClickListener(this));
            }
        }
    }

    /**
     * Requires start to be at least one page size and start plus the current offset to be below
     * the total. Example with a page size of 20: offset 0, start 20 and total 50 give 20 >= 20 and
     * 20 < 50, so auto load stays on. Offset 40 with the same start and total gives 60, which is
     * not below 50, so the state becomes None.
     */
    private boolean canLoadMore(FriendRecommendPresenter.FriendListResult response) {
        return response.getStart() >= pager.getPageSize() && response.getStart() + pager.getPage() < response.getTotal();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void release() {
        super.release();
        followCallback.release();
    }

    public void refresh() {
        loader.execute();
    }

    /**
     * Requests at pager's current offset; this method does not reset the offset to zero.
     */
    public void startLoading() {
        pager.execute();
        loading = true;

        emptyView.hideAll();
        emptyView.setLoading(true);
    }

    // 加载更多
    public void loadMore() {
        // Advances the offset by one page before requesting, e.g. from 0 to 20 with a page size of
        // 20.
        pager.setPage(pager.getPage() + pager.getPageSize());
        pager.execute();
        loading = true;
    }

    /**
     * Checks every entry with no early exit and calls notifyDataSetChanged once per match. Entries
     * without user info are skipped.
     */
    private void updateFollowState(String userId, int followStatus) {
        int size = users.size();
        for (int i = 0; i < size ;i++) {
            final FriendItem item = users.get(i);
            UserInfoProtocol user = item.getFriend().getUserInfo();
            if (user != null && user.getUid().equals(userId)) {
                user.setMyFollow(followStatus);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //关注更新界面回调
    private class FollowEventCallback extends EventSubscriber<TitledCount> {

        @Override
        protected void onEvent(TitledCount result) {
            // Only events whose count is 3 are handled. For those, the title is taken as the user
            // id and the total as the new follow status.
            switch (result.getCount()) {
                case 3:
                    int followStatus = result.getTotal();
                    updateFollowState(result.getTitle(), followStatus);
                    break;

                default:
                    break;
            }
        }
    }
}
