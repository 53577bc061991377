/*
 * Loads a user's fans page by page into a UserListAdapter and keeps the list's load-more footer
 * and empty view in step with the results. refresh, reload and loadMore take the offset from the
 * current row count and call requestFans, whose PersonalFansOperation answers through
 * onReceiveEvent to handleFansResponse. That handler clears loading, appends rows, and sets
 * noMoreData when a page is short, empty or failed. noMoreData blocks loadMore until refresh or
 * reload resets it. Deleting a fan removes the row at once and sends a DeleteFansOperation with
 * its own DeleteFansHandler.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.baidu.image.R;
import com.baidu.image.adapter.UserListAdapter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.DeleteFansOperation;
import com.baidu.image.operation.PersonalFansOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsepersonalfans.BrowsePersonalFansResponse;
import com.baidu.image.protocol.browsepersonalfans.Data;
import com.baidu.image.protocol.deletefans.DeleteFansRequest;
import com.baidu.image.nav.UserManager;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.view.PullToRefreshSwipListView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PersonalFansPresenter extends BasePresenter implements View.OnClickListener{

    private UserInfoProtocol userInfo;
    
    private ListView listView;
    
    Context context;
    
    private UserListAdapter adapter;
    
    private NormalEmptyWarnView emptyView;
    
    private int pageSize = 20;
    
    private int offset = 0;
    
    private boolean loading = false;
    
    private boolean noMoreData = false;
    
    private String currentUid;
    
    private int viewType;
    
    /**
     * The current user's uid is read once here and sent with every request; the list gets the
     * adapter and shows emptyView whenever it has no rows.
     */
    public PersonalFansPresenter(UserInfoProtocol userInfo, Context context, ListView listView, NormalEmptyWarnView emptyView, int viewType) {
        this.currentUid = UserManager.getInstance().getUserInfo().getUid();
        this.userInfo = userInfo;
        this.context = context;
        this.listView = listView;
        this.emptyView = emptyView;
        adapter = new UserListAdapter(context, new ArrayList<UserInfoProtocol>(), true);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        this.viewType = viewType;
    }
    
    public void refresh() {
        // The empty view's loading state only appears when there are no rows; with rows already
        // shown, the refresh is silent.
        emptyView.hideAll();
        if (adapter.getCount() == 0) {
            emptyView.setLoading(true);
        }
        noMoreData = false;
        // Requests from the rows already shown, so existing rows are not fetched again. Only
        // reload() clears the rows and starts from 0.
        offset = adapter.getCount();
        requestFans(offset);
    }
    
    public void reload() {
        offset = 0;
        adapter.clearUsers();
        refresh();
    }
    
    /**
     * Unlike refresh, this neither touches the empty view nor clears noMoreData, so after the last
     * page it does nothing until a refresh or reload.
     */
    public void loadMore() {
        if (!noMoreData) {
            offset = adapter.getCount();
            requestFans(offset);
        }
    }
    
    /**
     * Sets loading until the response is handled and resets the footer to normal; each request
     * asks for up to pageSize (20) users, starting at offset.
     */
    private void requestFans(int offset){
        loading = true;
        setLoadMoreState(LoadMoreState.Normel);
        PersonalFansOperation mOperation = new PersonalFansOperation(currentUid, userInfo.getUid(), offset, pageSize);
        mOperation.setOwner(this);
        mOperation.execute();
    }
    
    /**
     * Out-of-range positions are ignored. The row is removed locally at once, whether or not the
     * server request succeeds. It is removed even when the item is not a UserInfoProtocol, and
     * then no request is sent.
     */
    public void deleteFan(int pos) {
        if (pos >= 0 && pos < adapter.getCount()) {
            Object object = adapter.getUsers().get(pos);
            if (object instanceof UserInfoProtocol) {
                String guid = ((UserInfoProtocol) object).getUid();
                DeleteFansHandler receiver = new DeleteFansHandler(this);
                DeleteFansRequest requestData = new DeleteFansRequest();
                requestData.setGuid(guid);
                DeleteFansOperation operation = new DeleteFansOperation(requestData);
                operation.setEventReceiver(receiver);
                operation.execute();
            }
            adapter.remove(pos);
        }
    }
    
    /**
     * Only the first row with a matching uid is updated, and the adapter is notified once; uid
     * must not be null because equals is called on it.
     */
    public void updateFollowState(String uid, int follow) {
        List<UserInfoProtocol> users = adapter.getUsers();
        for (UserInfoProtocol data : users) {
            if (uid.equals(data.getUid())) {
                data.setMyFollow(follow);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onReceiveEvent(Object object) {
        BrowsePersonalFansResponse response = (BrowsePersonalFansResponse)object;
        handleFansResponse(response);
    }

    protected void handleFansResponse(BrowsePersonalFansResponse response) {
        emptyView.hideAll();
        loading = false;
        // A null response or any code other than 0 is treated as failure.
        if (response != null && response.getCode() == 0) {
            Data data = response.getData();
            if (data == null || data.getUserList() == null || data.getUserList().size() == 0) {
            	// An empty page with no rows means the user has no fans: the footer is disabled,
            	// the profile's follow flag is set to 0 and the empty view is filled in. With rows
            	// already shown, an empty page only means the end was reached.
            	if (adapter.getCount() == 0) {
                    setLoadMoreState(LoadMoreState.Disable);
                    userInfo.setMyFollow(0);
                    // view type 0 is the current user's own fans list
                    if (viewType == 0) {
                        emptyView.setImage(R.drawable.warn_empty_fans);
                        emptyView.setMessage(R.string.warn_no_fans_message);
                        emptyView.setHint(R.string.warn_no_fans_message_hint);
                        emptyView.setButton(R.string.warn_no_fans_btn_text, new FansEmptyRetryListener(this));
                    } else {
                        emptyView.setImage(R.drawable.warn_guest_fans_emptyview);
                        emptyView.setMessage(R.string.null_data_guest_fans_message);
                        emptyView.setHint(R.string.null_data_guest_fans_message_hint);
                    }
            	} else {
            		setLoadMoreState(LoadMoreState.None);
            	}
            	noMoreData = true;
                return;
            }
            List<UserInfoProtocol> datas = data.getUserList();
            // A page shorter than pageSize is the last one. With 20 per page, receiving 12 users
            // ends paging. Exactly 20 leaves loadMore enabled, and the next call gets the empty
            // page handled above.
            if (datas.size() < pageSize) {
                setLoadMoreState(LoadMoreState.None);
                noMoreData = true;
            }
            adapter.addUsers(datas);
        } else {
            // With no rows shown, a failure moves the empty view to its next error state and makes
            // a click on it reload. With rows shown, paging stops and only a network-error toast
            // appears.
            if (adapter.getCount() == 0) {
                setLoadMoreState(LoadMoreState.Disable);
                emptyView.showNextErrorState();
                emptyView.setClickListener(this);
            } else {
                noMoreData = true;
                setLoadMoreState(LoadMoreState.None);
                UiUtils.showNetErrorToast(listView.getContext());
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        reload();
    }
    
    public boolean isLoading() {
        return loading;
    }
    
    /**
     * True once at least one row is in the adapter.
     */
    public boolean hasFans() {
        return adapter.getCount() == 0 ? false : true;
    }
    
    /**
     * Only the two pull-to-refresh list types have a footer; for any other ListView the state is
     * ignored.
     */
    private void setLoadMoreState(LoadMoreState state){
        if(listView instanceof PullToRefreshSwipListView){
            ((PullToRefreshSwipListView)listView).setLoadMoreState(state);
        }else if(listView instanceof PullToRefreshListView){
            ((PullToRefreshListView)listView).setLoadMoreState(state);
        }
    }
    
    /**
     * Kept only in source, and it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface personFansPresenterType {
    }
}
