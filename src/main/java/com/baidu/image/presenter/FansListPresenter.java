/*
 * Loads the followers of a given user into a pull-to-refresh list, 20 at a time. Each fetch builds
 * a PersonalFansOperation from the current user's uid, the viewed user's uid, an offset and the
 * page size. The BrowsePersonalFansResponse comes back to onEvent, which appends rows or shows the
 * error or empty state. noMoreData gates loadMore, while isLoadingMore, hasMore and hasItems let
 * the screen decide when to ask for the next page. Clicking the error view calls reload, which
 * clears the list and starts again at offset 0.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.adapter.LikeUserAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.PersonalFansOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsepersonalfans.BrowsePersonalFansResponse;
import com.baidu.image.protocol.browsepersonalfans.Data;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FansListPresenter extends EventSubscriber<BrowsePersonalFansResponse> implements View.OnClickListener{

    private BaseListAdapter adapter;
    private PullToRefreshListView listView;
    private EmptyWarnView emptyView;

    private Context context;
    private int pageSize = 20;
    private int offset = 0;
    private boolean loadingMore = false;
    private boolean noMoreData = false;
    /**
     * Read once when the presenter is created, so this instance does not pick up a later change of
     * the current user.
     */
    private String uid = BaiduImageApplication.getCurrentUser().getUid();
    private UserInfoProtocol user;

    public FansListPresenter(UserInfoProtocol user, Context context, PullToRefreshListView listView, EmptyWarnView emptyView) {
        this.user = user;
        this.context = context;
        this.listView = listView;
        this.emptyView = emptyView;
        adapter = new LikeUserAdapter(context, new ArrayList(), true);
        this.listView.setAdapter(adapter);
        this.listView.setEmptyView(emptyView);
    }

    public void loadFirstPage() {
        emptyView.hideAll();

        // The spinner shows only when no rows are listed yet.
        if (adapter.getCount() == 0) {
            emptyView.setLoading(true);
        }

        noMoreData = false;

        // Uses the offset field as it stands; reload sets it to 0 first.
        fetchFans(offset);
    }

    public void reload() {
        offset = 0;
        adapter.clear();
        loadFirstPage();
    }

    public void loadMore() {
        if (!noMoreData) {
            // The next offset is the number of rows already shown, e.g. 40 after two full pages.
            offset = adapter.getCount();
            fetchFans(offset);
        }
    }

    private void fetchFans(final int offset) {
        loadingMore = true;

        listView.setLoadMoreState(LoadMoreState.Normel);

        PersonalFansOperation fansOperation = new PersonalFansOperation(uid, user.getUid(), offset, pageSize);
        fansOperation.bindRequester(this);
        fansOperation.execute();
    }

    /**
     * targetUid must be non-null because equals is called on it. Only the first matching row is
     * updated.
     */
    public void updateFollowState(String targetUid, int followStatus) {
        List<UserInfoProtocol> users = adapter.getItems();
        for (UserInfoProtocol user : users) {
            if (targetUid.equals(user.getUid())) {
                user.setMyFollow(followStatus);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onEvent(BrowsePersonalFansResponse object) {
        emptyView.hideAll();
        loadingMore = false;

        // A null response or a non-zero code counts as failure. With no rows, the failure fills
        // the empty view and disables load more. With rows already shown, it stops further paging
        // and shows a network toast.
        if (object == null || object.getCode() != 0) {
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
        } else {
            Data data = object.getData();
            if (data == null || data.getUserList() == null || data.getUserList().size() == 0) {
                if (adapter.getCount() == 0) {

                    listView.setLoadMoreState(LoadMoreState.Disable);
                    // The viewed user's follow state is set to 0 before showFans renders the empty
                    // view for them.
                    user.setMyFollow(0);
                    emptyView.showFans(user);
                } else {
                    listView.setLoadMoreState(LoadMoreState.None);
                }
                noMoreData = true;
            } else {
                List<UserInfoProtocol> users = data.getUserList();

                // A short page ends paging. Example: 45 followers arrive as 20, 20 and then 5;
                // since 5 < 20, the footer goes to None and noMoreData is set.
                if (users.size() < pageSize) {
                    listView.setLoadMoreState(LoadMoreState.None);
                    noMoreData = true;
                }

                adapter.addAll(users);
            }
        }
    }

    @Override
    public void onClick(View v) {
        reload();
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public boolean hasMore() {
        return !noMoreData;
    }

    public boolean hasItems() {
        return adapter.getCount() != 0;
    }
}
