/*
 * Pages through one user's follow list (guestUid) for the signed-in user (loginUid) on a
 * pull-to-refresh list. refreshList, pullRefresh and loadMore start a PersonalFollowOperation
 * owned by this presenter, and its response returns through onReceiveEvent into onFollowsLoaded.
 * That method appends users, tracks the end of the list, or shows error and empty states. When
 * there are no follows and the list lives in PersonalInfoActivity, the adapter is swapped for a
 * recommendation list with an invitation header. pullRefresh removes that header and installs a
 * fresh follow adapter, and updateFollowState acts only while a follow adapter is installed.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.activity.PersonalInfoActivity;
import com.baidu.image.adapter.FriendListAdapter;
import com.baidu.image.adapter.LikeListAdapter;
import com.baidu.image.adapter.SimpleListAdapter;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.PersonalFollowOperation;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsepersonalfollows.BrowsePersonalFollowsResponse;
import com.baidu.image.protocol.browsepersonalfollows.Data;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心界面关注列表presenter
 */
public class PersonalFollowPresenter extends BasePresenter implements View.OnClickListener {

    private Context context;

    private PullToRefreshListView listView;
    private NormalEmptyWarnView emptyView;

    /**
     * Holds a LikeListAdapter for follows; a FriendListAdapter replaces it while recommendations
     * are shown.
     */
    private SimpleListAdapter adapter;

    private int pageSize = 20;
    /**
     * Offset of the next page request; loadMore sets it to the number of rows already listed, and
     * pullRefresh resets it to 0.
     */
    private int pageOffset = 0;
    private boolean loading = false;
    /**
     * Set when a short page or an empty page arrives, or when a request fails after data is shown;
     * loadMore does nothing while it is set, and refreshList clears it.
     */
    private boolean reachedEnd = false;

    /**
     * Read once when the presenter is created; comparing it with guestUid chooses between the
     * own-profile and other-user texts and images.
     */
    private String loginUid = UserManager.getInstance().getUserInfo().getUid();
    private String guestUid;

    @Override
    protected void onReceiveEvent(Object data) {
        BrowsePersonalFollowsResponse response = (BrowsePersonalFollowsResponse) data;
        onFollowsLoaded(response);
    }

    private View recommendHeaderView;
    private View dividerView;

    public PersonalFollowPresenter(String uid, Context context, PullToRefreshListView listView,
            NormalEmptyWarnView emptyView, View recommendEmptyView) {
        this.guestUid = uid;
        this.context = context;
        this.listView = listView;
        this.emptyView = emptyView;
        adapter = new LikeListAdapter(context, new ArrayList<UserInfoProtocol>(), true,
                !loginUid.equals(guestUid));
        this.listView.setAdapter(adapter);
        this.listView.setEmptyView(emptyView);
        // Kept for the recommendation adapter, the inflater and the invitation listener.
        listContext = this.listView.getContext();
        inflater = LayoutInflater.from(listContext);
        this.hideableView = recommendEmptyView;
    }

    /**
     * Requests the page at the current offset; the loading spinner appears only when nothing is
     * listed yet.
     */
    public void refreshList() {
        emptyView.hideAll();
        if (adapter.getCount() == 0) {
            emptyView.setLoading(true);
        }
        reachedEnd = false;
        requestPage(pageOffset);
    }

    /**
     * 下拉刷新，只请求第一页数据，不显示推荐界面
     */
    public void pullRefresh() {
        pageOffset = 0;
        resetAdapter();
        refreshList();
    }

    public void loadMore() {
        if (!reachedEnd) {
            // With 40 users listed, the next request uses offset 40.
            pageOffset = adapter.getCount();
            requestPage(pageOffset);
        }
    }

    private void requestPage(int offset) {
        loading = true;
        listView.setLoadMoreState(LoadMoreState.Normel);
        PersonalFollowOperation operation = new PersonalFollowOperation(loginUid, guestUid,
                offset, pageSize);
        operation.setOwner(this);
        operation.execute();
    }

    public void updateFollowState(String destUid, int followStatus) {
        if (!(adapter instanceof LikeListAdapter)) {
            return;
        }
        List<UserInfoProtocol> items = adapter.getItems();
        for (UserInfoProtocol info : items) {
            if (destUid.equals(info.getUid())) {
                info.setMyFollow(followStatus);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A null response or a non-zero code is a failure. With an empty list, this presenter is
     * registered as the empty view's click listener so that a tap runs pullRefresh; otherwise
     * paging ends and a network toast is shown. A null data block is handled the same way.
     */
    protected void onFollowsLoaded(BrowsePersonalFollowsResponse response) {
        emptyView.hideAll();
        loading = false;
        if (response == null || response.getCode() != 0) {
            if (adapter.getCount() == 0) {
                listView.setLoadMoreState(LoadMoreState.Disable);
                emptyView.showNextErrorState();
                emptyView.setClickListener(this);
            } else {
                reachedEnd = true;
                listView.setLoadMoreState(LoadMoreState.None);
                UiUtils.showNetErrorToast(listView.getContext());
            }
            return;
        }

        Data data = response.getData();
        if (data != null) {
            emptyView.hideAll();
            // An empty user list always ends paging; recommendations are shown instead only inside
            // PersonalInfoActivity, and only when the server sent some.
            if (data.getUserList() == null || data.getUserList().size() == 0) {
                if (listContext instanceof PersonalInfoActivity && data.getRecomUserList() != null
                        && data.getRecomUserList().size() > 0) {
                    showRecommendUsers(data);
                } else {
                    if (adapter.getCount() == 0) {
                        listView.setLoadMoreState(LoadMoreState.Disable);
                        emptyView
                                .setImage(loginUid.equals(guestUid) ? R.drawable.warn_guest_zan_emptyview
                                        : R.drawable.warn_guest_follow_emptyview);
                        emptyView.setMessage(loginUid.equals(guestUid) ? R.string.null_data_my_follow_message
                                : R.string.null_data_guest_follow_message);
                        emptyView
                                .setHint(loginUid.equals(guestUid) ? R.string.null_data_my_follow_message_hint
                                        : R.string.null_data_guest_follow_message_hint);
                    } else {
                        listView.setLoadMoreState(LoadMoreState.None);
                    }
                }
                reachedEnd = true;
            } else {
                List<UserInfoProtocol> likeList = data.getUserList();
                // A page shorter than pageSize is the last one (12 users against 20); a full page
                // leaves paging open.
                if (likeList.size() < pageSize) {
                    listView.setLoadMoreState(LoadMoreState.None);
                    reachedEnd = true;
                }
                adapter.addAll(likeList);
            }
        } else {
            if (adapter.getCount() == 0) {
                listView.setLoadMoreState(LoadMoreState.Disable);
                emptyView.showNextErrorState();
                emptyView.setClickListener(this);
            } else {
                reachedEnd = true;
                listView.setLoadMoreState(LoadMoreState.None);
                UiUtils.showNetErrorToast(listView.getContext());
            }
        }
    }

    @Override
    public void onClick(View v) {
        pullRefresh();
    }

    public boolean isLoading() {
        return loading;
    }

    private final LayoutInflater inflater;
    private final View hideableView;
    final Context listContext;

    /**
     * Hides the view passed in as recommendEmptyView, wraps each recommended user in a
     * FriendProtocol and installs a FriendListAdapter. The header and divider are inflated once
     * and reused. The header shows the own-profile or other-user empty text, only its sug_header
     * view opens the invitation screen, and load more is disabled for this list.
     */
    private void showRecommendUsers(Data data) {
        hideableView.setVisibility(View.GONE);
        List<FriendProtocol> friends = new ArrayList<FriendProtocol>();
        for (UserInfoProtocol user : data.getRecomUserList()) {
            FriendProtocol friend = new FriendProtocol();
            friend.setUserInfo(user);
            friends.add(friend);
        }
        adapter = new FriendListAdapter(listContext, friends);
        if (recommendHeaderView == null) {
            recommendHeaderView = inflater.inflate(R.layout.item_follow_recommand_header, null);
        }

        if (dividerView == null) {
            dividerView = inflater.inflate(R.layout.divider, listView, false);
        }
        listView.addFooterView(dividerView);

        NormalEmptyWarnView emptyView = (NormalEmptyWarnView) recommendHeaderView
                .findViewById(R.id.ewv_empty_view);
        View header = recommendHeaderView.findViewById(R.id.sug_header);

        emptyView.setIcon(loginUid.equals(guestUid) ? R.drawable.warn_guest_zan_emptyview
                : R.drawable.warn_guest_follow_emptyview);
        emptyView.setMessage(loginUid.equals(guestUid) ? R.string.null_data_my_follow_message
                : R.string.null_data_guest_follow_message);
        emptyView.setHint(loginUid.equals(guestUid) ? R.string.null_data_my_follow_message_hint
                : R.string.null_data_guest_follow_message_hint);

        recommendHeaderView.setOnClickListener(null);
        emptyView.setOnClickListener(null);
        header.setOnClickListener(new PersonalFollowInvitationClickListener(this));
        listView.addHeaderView(recommendHeaderView);

        listView.setLoadMoreState(LoadMoreState.Disable);
        listView.setAdapter(adapter);
    }

    private void resetAdapter() {
        removeRecommendHeader();
        adapter = new LikeListAdapter(context, new ArrayList<UserInfoProtocol>(), true,
                !loginUid.equals(guestUid));
        listView.setAdapter(adapter);
    }

    /**
     * Both views are created together in showRecommendUsers, so this acts only after
     * recommendations have been shown at least once.
     */
    private void removeRecommendHeader() {
        if (recommendHeaderView != null && dividerView != null) {
            listView.removeHeaderView(recommendHeaderView);
            listView.removeFooterView(dividerView);
        }
    }

    /**
     * Counts the rows of whichever adapter is installed, so shown recommendations also count as
     * data.
     */
    public boolean hasData() {
        return adapter.getCount() != 0;
    }
}
