/*
 * Shows the users who liked a picture in a list, loading them with a LikeOperation built from the
 * given request. loadData shows the loading state and sends the request. The response comes back
 * through onReceiveEvent, and renderUserList then fills the adapter or shows the error or empty
 * state, whose click reloads through ReloadClickListener. updateFollowState edits one loaded
 * user's follow value in place.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ListView;

import com.baidu.image.R;
import com.baidu.image.adapter.LikeListAdapter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.impl.UserListItemClickListener;
import com.baidu.image.operation.LikeOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.picturelike.GetPictureWhoLikeProtocolRequest;
import com.baidu.image.protocol.picturelike.GetPictureWhoLikeProtocolResponse;
import com.baidu.image.view.NormalEmptyWarnView;

import java.util.ArrayList;
import java.util.List;

public class PictureLikePresenter extends BasePresenter {

    private Activity activity;
    private LikeListAdapter adapter;
    private GetPictureWhoLikeProtocolRequest request;
    private NormalEmptyWarnView emptyView;
    private ListView listView;

    public PictureLikePresenter(Context context, NormalEmptyWarnView emptyView, ListView listView,
            GetPictureWhoLikeProtocolRequest request) {
        // The context must be an Activity; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        this.request = request;
        this.emptyView = emptyView;
        this.listView = listView;
        this.adapter = new LikeListAdapter(activity, new ArrayList<UserInfoProtocol>());
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new UserListItemClickListener(activity));
    }

    public void loadData() {
        emptyView.setLoading(true);
        LikeOperation operation = new LikeOperation(request);
        operation.setOwner(this);
        operation.execute();
    }

    protected void handleResponse(@NonNull GetPictureWhoLikeProtocolResponse response) {
        if (activity != null && adapter != null) {
            renderUserList(response);
        }
    }

    /**
     * Updates only the first user whose uid matches and redraws the list. uid must not be null,
     * and an unknown uid changes nothing.
     */
    public void updateFollowState(String uid, int follow) {
        for (UserInfoProtocol info : adapter.getItems()) {
            if (uid.equals(info.getUid())) {
                info.setMyFollow(follow);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void renderUserList(@NonNull GetPictureWhoLikeProtocolResponse response) {
        emptyView.hideAll();
        emptyView.setOnClickListener(new ReloadClickListener(this));
        // A failed response leaves users already shown in place and shows the error state only
        // when the list is empty.
        if (response == null || response.getCode() != 0) {
            if (adapter.getCount() == 0) {
                emptyView.showNextErrorState();
            }
        } else {
            emptyView.hideAll();
            List<UserInfoProtocol> protocols = response.getData().getUserList();
            // The nobody-liked state appears only when both the response and the list are empty;
            // otherwise any returned users are appended.
            if ((protocols == null || protocols.size() == 0)
                    && adapter.getCount() == 0) {
                emptyView.setIcon(R.drawable.warn_guest_zan_emptyview);
                emptyView.setMessage(R.string.pic_like_nobody_like);
            } else {
                if (protocols != null)
                    adapter.addAll(protocols);
            }
        }
    }

    @Override
    protected void onReceiveEvent(Object event) {
        handleResponse((GetPictureWhoLikeProtocolResponse) event);
    }

}
