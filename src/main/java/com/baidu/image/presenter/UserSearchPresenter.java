package com.baidu.image.presenter;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.SearchActivity;
import com.baidu.image.adapter.HotUserAdapter;
import com.baidu.image.fragment.search.UserSearchFragment;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.operation.QueryUsersOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.queryusers.QueryUsersProtocolRequest;
import com.baidu.image.protocol.queryusers.QueryUsersProtocolResponse;

import java.util.ArrayList;
import java.util.List;

public class UserSearchPresenter extends EventSubscriber<QueryUsersProtocolResponse> {

    private HotUserAdapter adapter;

    private Activity activity;

    private ListView listView;

    /**
     * Replaced by the response's user list on success, or extended by it for a later page. On
     * failure it keeps its previous contents, which are added to the adapter again.
     */
    private List<UserInfoProtocol> users = new ArrayList<UserInfoProtocol>();

    private QueryUsersProtocolRequest request;

    /**
     * A page is on its way, so loadMore waits for it.
     */
    private boolean loading;

    /**
     * Set when the last page came back as long as the request's rn, so another may follow.
     */
    private boolean hasMore;

    public UserSearchPresenter(Activity activity) {
        this.activity = activity;
        adapter = new HotUserAdapter(activity, users);
        adapter.setShowFollow(true);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        this.listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return this.listView;
    }

    /**
     * The request must be set before search is called.
     */
    public void setRequest(QueryUsersProtocolRequest request) {
        this.request = request;
    }

    public void updateFollowState(String uid, int follow) {
        for (UserInfoProtocol userInfo : users) {
            if (uid.equals(userInfo.getUid())) {
                userInfo.setMyFollow(follow);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void search() {

        // Clears results from an earlier search before sending the new request.
        if (adapter.getItems().size() != 0) {
            adapter.clear();
        }

        query();
    }

    /**
     * Asks for the page after the users shown (pn is their count); its users are appended.
     */
    public void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        request.setPn(users.size());
        query();
    }

    private void query() {
        loading = true;
        QueryUsersOperation queryUsersTask = new QueryUsersOperation(request);
        queryUsersTask.bindRequester(this);
        queryUsersTask.execute();
    }

    @Override
    protected void onEvent(QueryUsersProtocolResponse response) {
        if (response != null && response.getCode() == 0) {
            // getData is assumed non-null whenever the code is 0.
            List<UserInfoProtocol> page = response.getData().getUserList();
            hasMore = page.size() >= request.getRn();
            if (request.getPn() > 0) {
                page.addAll(0, users);
            }
            users = page;
        }
        loading = false;
        adapter.clear();
        adapter.addAll(users);

        // An empty result shows a hint toast. The user list is shown in every case, which requires
        // the activity to be a SearchActivity on its user tab.
        if (users.size() == 0) {
            BIToast.createResToast(BaiduImageApplication.getInstance(), R.string.search_user_no_hint, Toast.LENGTH_SHORT)
                    .show();
        }
        ((UserSearchFragment) ((SearchActivity) this.activity).getCurrentFragment()).showUserList();
    }
}
