/*
 * Keeps a ListView of hot users in sync with the server. The constructor attaches a HotUserAdapter
 * to the list, loadData starts a HotUserOperation with this presenter as its requester, and
 * onEvent refills the adapter from the response. updateFollowState patches one user's follow flag
 * in place without reloading.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.widget.ListView;

import com.baidu.image.adapter.HotUserAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.HotUserOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.hotusers.HotUsersProtocolRequest;
import com.baidu.image.protocol.hotusers.HotUsersProtocolResponse;

import java.util.ArrayList;
import java.util.List;

public class HotUsersPresenter extends EventSubscriber<HotUsersProtocolResponse> {
    private Activity activity;
    private HotUsersProtocolRequest request;
    private ListView listView;
    /**
     * The user list starts out empty; after a successful response it is replaced by the list from
     * the response.
     */
    private List<UserInfoProtocol> users = new ArrayList<UserInfoProtocol>();
    private HotUserAdapter adapter;

    public HotUsersPresenter(Activity activity, HotUsersProtocolRequest request, ListView lv) {
        this.activity = activity;
        this.request = request;
        this.listView = lv;
        // The adapter is attached in the constructor, so the ListView shows an empty list until
        // the first response arrives.
        adapter = new HotUserAdapter(activity, users);
        lv.setAdapter(adapter);
    }

    /**
     * Only the first user whose uid matches is updated, and the adapter is refreshed once. An
     * unknown uid changes nothing, and a null uid throws.
     */
    public void updateFollowState(String uid, int isMyFollow) {
        for (UserInfoProtocol u : users) {
            if (uid.equals(u.getUid())) {
                u.setMyFollow(isMyFollow);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * A new operation is built on each call, and its result arrives through onEvent.
     */
    public void loadData() {
        HotUserOperation operation = new HotUserOperation(request);
        operation.bindRequester(this);
        operation.execute();
    }

    @Override
    protected void onEvent(HotUsersProtocolResponse response) {
        // A null response or a non-zero code leaves users unchanged, and the adapter is refilled
        // from the old list.
        if (response != null && response.getCode() == 0) {
            users = response.getData().getUserList();
        }
        // The adapter is cleared before the add, so a reload replaces the rows rather than
        // appending to them.
        adapter.clear();
        adapter.addAll(users);
        adapter.notifyDataSetChanged();
    }
}
