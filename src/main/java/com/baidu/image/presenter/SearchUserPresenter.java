/*
 * Runs paged user searches and feeds the results into a UserListAdapter bound to a ListView.
 * startSearch must come first to store the request and reset paging. refresh re-queries and
 * loadNextPage advances the offset, and each one launches a QueryUsersOperation owned by this
 * presenter. Replies arrive through onReceiveEvent, which appends users, reports empty or failed
 * first pages, and clears the loading flag.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.SearchActivity;
import com.baidu.image.fragment.search.UserSearchFragment;
import com.baidu.image.adapter.UserListAdapter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.QueryUsersOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.queryusers.QueryUsersProtocolRequest;
import com.baidu.image.protocol.queryusers.QueryUsersProtocolResponse;
import com.baidu.image.widget.BIOnlySureDialog;
import com.baidu.image.widget.BIToast;

import java.util.ArrayList;
import java.util.List;

public class SearchUserPresenter extends BasePresenter {

    private Activity activity;
    private ListView listView;
    private UserListAdapter adapter;
    private QueryUsersProtocolRequest request;
    /**
     * Holds the last page received. onResponse replaces it with the list from each successful
     * reply, and with an empty list when a reply fails.
     */
    private List<UserInfoProtocol> userList = new ArrayList<UserInfoProtocol>();

    /**
     * The pn offset sent with the request, stepped by 20 per page.
     */
    private int pageNumber;
    /**
     * hasMore ends paging after a short page, and loading blocks a second query while one is in
     * flight.
     */
    private boolean hasMore = true;

    private boolean loading = false;

    public SearchUserPresenter(Activity activity) {
        this.activity = activity;
        adapter = new UserListAdapter(activity, userList);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        this.listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return listView;
    }

    public void startSearch(QueryUsersProtocolRequest request) {
        this.request = request;
        pageNumber = request.getPn();
        // A purely numeric query such as "12345" also becomes the adapter's current appuid; "abc1"
        // does not.
        if (isNumeric(request.getQueryStr())) {
            adapter.setCurrentAppuid(request.getQueryStr());
        }
        // Resets paging so the new search can load even if an earlier query was still marked as
        // loading.
        hasMore = true;
        loading = false;
        userList.clear();
    }

    private boolean isNumeric(String str) {
        String regex = "^\\d+$";
        return str.matches(regex);
    }

    public void updateFollowState(String uid, int myFollowState) {
        List<UserInfoProtocol> users = adapter.getUsers();
        for (UserInfoProtocol user : users) {
            if (uid.equals(user.getUid())) {
                user.setMyFollow(myFollowState);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    public void refresh() {
        if (!loading) {
            // Clears the adapter and re-sends the request at its current pn. After paging, this
            // reloads the last offset set by loadNextPage, not offset 0.
            if (adapter.getUsers().size() != 0) {
                adapter.clearUsers();
            }
            QueryUsersOperation operation = new QueryUsersOperation(request);
            operation.setOwner(this);
            operation.execute();
            loading = true;
        }
    }

    public void loadNextPage() {
        if (!hasMore || loading) {
            return;
        }
        // Starting from pn 0, the following requests use pn 20, 40 and so on.
        pageNumber = pageNumber + 20;
        request.setPn(pageNumber);
        QueryUsersOperation operation = new QueryUsersOperation(request);
        operation.setOwner(this);
        operation.execute();
        loading = true;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        QueryUsersProtocolResponse response = (QueryUsersProtocolResponse) event;
        onResponse(response);
    }

    protected void onResponse(QueryUsersProtocolResponse response) {
        if (response != null && response.getCode() == 0) {
            userList = response.getData().getUserList();
        } else {
            userList = new ArrayList<UserInfoProtocol>();
        }
        if (userList.size() != 0) {
            adapter.addUsers(userList);
        } else if (pageNumber == 0)
            if (response != null && response.getCode() == 0) {
                if (request.getIdOnly() == 1) {
                    BIOnlySureDialog dialog = new BIOnlySureDialog(activity);
                    dialog.setTitle(R.string.user_no_exist_title);
                    dialog.setMessage(R.string.user_no_exist_content);
                    dialog.setListener(new NoUserDialogListener(this, dialog));
                    dialog.show();
                } else {
                    BIToast.makeText(BaiduImageApplication.getInstance(), R.string.search_user_no_hint,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                BIToast.makeText(BaiduImageApplication.getInstance(), R.string.sapi_common_network_unavailable,
                        Toast.LENGTH_SHORT).show();
            }

        // Fewer than 20 users, for example 7, marks the last page, so loadNextPage stops. A failed
        // reply also counts as size 0 here.
        if (userList.size() < 20) {
            hasMore = false;
        }
        ((UserSearchFragment) ((SearchActivity) activity).getCurrentFragment()).showUserList();
        loading = false;
    }
}
