/*
 * Pages a user's follow list into a pull-to-refresh list view. loadData, refresh and loadMore all
 * end in requestPage, which sets loading and starts a follow-list operation bound to this
 * subscriber. onEvent receives the response, clears loading, and then either appends users, shows
 * an error or empty state, or swaps in a recommended-user adapter with a header and a divider. The
 * loading, offset, refreshPending and noMoreData flags are shared by these paths. A refresh asked
 * for while a later page is loading waits until that page's response arrives, and that response is
 * then dropped.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.PersonalInfoActivity;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.adapter.LikeUserAdapter;
import com.baidu.image.adapter.UserInfoAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.PersonalFollowOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsepersonalfollows.BrowsePersonalFollowsResponse;
import com.baidu.image.protocol.browsepersonalfollows.Data;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FollowListPresenter extends EventSubscriber<BrowsePersonalFollowsResponse>
        implements View.OnClickListener {
    private PullToRefreshListView listView;
    private EmptyWarnView emptyView;
    private Context context;
    /**
     * Users per request; a page shorter than this means the list has ended.
     */
    private int pageSize = 20;
    /**
     * Offset sent with the next request. refresh sets it to 0 and loadMore sets it to the number
     * of rows shown.
     */
    private int offset = 0;
    private boolean loading = false;
    /**
     * Set when refresh is called while a page past the first is loading. onEvent then drops that
     * page and calls refresh again.
     */
    private boolean refreshPending = false;
    /**
     * Set once a short, empty or failed page arrives. loadMore does nothing while it holds, and
     * loadData clears it.
     */
    private boolean noMoreData = false;
    private View recommendHeaderView;
    private View recommendDividerView;
    private String targetUid;
    /**
     * Uid of the signed-in user, read once when the presenter is built. It is compared with
     * targetUid to choose the texts for your own list or another user's.
     */
    private String currentUid = BaiduImageApplication.getUserInfo().getUid();
    private BaseListAdapter adapter;
    /**
     * Context of the list view. onEvent shows recommendations only when it is a
     * PersonalInfoActivity, and InvitationClickListener starts its screen from it.
     */
    final Context listContext;
    private final LayoutInflater inflater;
    private final View headerContainer;

    public FollowListPresenter(String targetUid, Context context, PullToRefreshListView listView, EmptyWarnView emptyView,
            View headerContainer) {
        this.targetUid = targetUid;
        this.context = context;
        this.listView = listView;
        this.emptyView = emptyView;
        adapter = new LikeUserAdapter(context, new ArrayList<UserInfoProtocol>(), true);
        this.listView.setAdapter(adapter);
        this.listView.setEmptyView(emptyView);

        listContext = this.listView.getContext();
        inflater = LayoutInflater.from(listContext);

        this.headerContainer = headerContainer;
    }

    public void loadData() {
        emptyView.hideAll();
        // The loading indicator shows only when nothing is listed yet; a later page loads behind
        // the existing rows.
        if (adapter.getCount() == 0) {
            emptyView.setLoading(true);
        }
        noMoreData = false;
        requestPage(offset);
    }

    public void refresh() {
        // the first page asked for is still on its way: its answer is the fresh list
        if (loading && offset == 0) {
            return;
        }
        // a later page is still on its way: drop its answer and refresh once it arrives
        if (loading) {
            refreshPending = true;
            return;
        }
        offset = 0;
        resetAdapter();
        loadData();
    }

    public void loadMore() {
        if (!noMoreData) {
            // The next page starts after the rows already shown, e.g. 40 rows gives offset 40 with
            // pageSize 20.
            offset = adapter.getCount();
            requestPage(offset);
        }
    }

    private void requestPage(int offset) {
        loading = true;
        listView.setLoadMoreState(LoadMoreState.Normel);
        PersonalFollowOperation personalFollowOperation = new PersonalFollowOperation(currentUid, targetUid, offset,
                pageSize);
        personalFollowOperation.bindRequester(this);
        personalFollowOperation.execute();
    }

    public void updateFollowState(String uid, int follow) {

        List<UserInfoProtocol> users = (List<UserInfoProtocol>) adapter.getItems();
        for (UserInfoProtocol user : users) {

            // Only the first user with a matching uid is updated, and the list is redrawn only
            // when one matches.
            if (uid.equals(user.getUid())) {
                user.setMyFollow(follow);
                adapter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    protected void onEvent(BrowsePersonalFollowsResponse response) {
        emptyView.hideAll();
        // Loading is cleared before the pending-refresh check so that the refresh call below is
        // not skipped or deferred again.
        loading = false;
        if (refreshPending) {
            refreshPending = false;
            refresh();
            return;
        }
        // A failed response shows the error screen when the list is empty. Otherwise it ends
        // paging and shows a network toast while keeping the rows.
        if (response == null || response.getCode() != 0 || response.getData() == null) {
            if (adapter.getCount() == 0) {
                listView.setLoadMoreState(LoadMoreState.Disable);
                emptyView.setIcon(R.drawable.warn_empty_load_error);
                emptyView.setMessage(R.string.warn_load_error_message);
                emptyView.setClickListener(this);
            } else {
                noMoreData = true;
                listView.setLoadMoreState(LoadMoreState.None);
                UiUtils.showNetErrorToast(listView.getContext());
            }
            return;
        }
        Data data = response.getData();
        // An empty page on a personal-info screen that has recommendations replaces the list with
        // recommended users. Otherwise it shows the empty state, or just ends paging if rows are
        // already listed.
        if (data.getUserList() == null || data.getUserList().size() == 0) {
            if (listContext instanceof PersonalInfoActivity && data.getRecomUserList() != null &&
                    data.getRecomUserList().size() > 0) {
                addRecommendHeader(data);
            } else if (adapter.getCount() == 0) {
                listView.setLoadMoreState(LoadMoreState.Disable);
                emptyView.setIcon(!currentUid.equals(targetUid) ? R.drawable.warn_empty : R.drawable.warn_empty_follow);
                emptyView.setMessage(!currentUid.equals(targetUid) ? R.string.empty_follow_other : R.string.empty_follow_me);
            } else {
                listView.setLoadMoreState(LoadMoreState.None);
            }
            noMoreData = true;
            return;
        }

        List<UserInfoProtocol> users = data.getUserList();
        // For example, 13 users with pageSize 20 marks the end, while exactly 20 leaves paging
        // open for another request.
        if (users.size() < pageSize) {
            listView.setLoadMoreState(LoadMoreState.None);
            noMoreData = true;
        }
        adapter.addAll(users);
    }

    public void onClick(View view) {
        refresh();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Hides the header container and replaces the list adapter with one over the recommended
     * users. The empty-follow notice becomes a list header and a divider becomes the footer, and
     * the inflated views are kept for later calls.
     */
    private void addRecommendHeader(Data data) {
        headerContainer.setVisibility(View.GONE);
        adapter = new UserInfoAdapter(listContext, data.getRecomUserList());
        if (recommendHeaderView == null) {
            recommendHeaderView = inflater.inflate(R.layout.item_follow_recommand_header, null);
        }
        if (recommendDividerView == null) {
            recommendDividerView = inflater.inflate(R.layout.divider, listView, false);
        }
        // The header and divider are added on every call; resetAdapter removes them before a
        // refresh builds a new list.
        listView.addFooterView(recommendDividerView);

        EmptyWarnView followNoneEmpty = (EmptyWarnView) recommendHeaderView.findViewById(R.id.ewv_empty_view);
        View header = recommendHeaderView.findViewById(R.id.sug_header);
        followNoneEmpty.setIcon(!currentUid.equals(targetUid) ? R.drawable.warn_empty : R.drawable.warn_empty_follow);
        followNoneEmpty.setMessage(!currentUid.equals(targetUid) ? R.string.empty_follow_other : R.string.empty_follow_me);

        // Only the sug_header area reacts to taps, and it opens the invitation screen.
        recommendHeaderView.setOnClickListener(null);
        followNoneEmpty.setOnClickListener(null);
        header.setOnClickListener(new InvitationClickListener(this));

        listView.addHeaderView(recommendHeaderView);
        // Paging is turned off while the recommended list is shown.
        listView.setLoadMoreState(LoadMoreState.Disable);
        listView.setAdapter(adapter);
    }

    private void resetAdapter() {
        removeHeaderAndFooter();
        adapter = new LikeUserAdapter(context, new ArrayList<UserInfoProtocol>(), true);
        listView.setAdapter(adapter);
    }

    private void removeHeaderAndFooter() {
        // Both views exist only after addRecommendHeader has run at least once.
        if (recommendHeaderView != null && recommendDividerView != null) {
            listView.removeHeaderView(recommendHeaderView);
            listView.removeFooterView(recommendDividerView);
        }
    }

    public boolean hasMore() {
        return !noMoreData;
    }

    public boolean hasData() {
        return adapter.getCount() != 0;
    }

}
