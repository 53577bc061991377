/*
 * Shows the users who liked a picture. load shows a spinner and runs a LikeOperation with the
 * request supplied at construction. The response reaches onEvent and then showResult, which fills
 * the adapter or sets the empty view to an error or a nobody-liked message. Row taps are handled
 * by a UserListItemClickListener.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.baidu.image.R;
import com.baidu.image.adapter.LikeUserAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.impl.UserListItemClickListener;
import com.baidu.image.operation.LikeOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.picturelike.GetPictureWhoLikeProtocolRequest;
import com.baidu.image.protocol.picturelike.GetPictureWhoLikeProtocolResponse;
import com.baidu.image.view.EmptyWarnView;

import java.util.ArrayList;
import java.util.List;

public class PictureLikersPresenter extends EventSubscriber<GetPictureWhoLikeProtocolResponse> {

    private Activity activity;
    private LikeUserAdapter adapter;
    private GetPictureWhoLikeProtocolRequest request;
    private EmptyWarnView emptyView;
    private ListView listView;

    public PictureLikersPresenter(Context context, EmptyWarnView emptyView, ListView listView, GetPictureWhoLikeProtocolRequest request) {
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.request = request;
        this.emptyView = emptyView;
        this.listView = listView;

        adapter = new LikeUserAdapter(activity, new ArrayList<UserInfoProtocol>());
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new UserListItemClickListener(activity));
    }

    public void load() {
        emptyView.setLoading(true);
        LikeOperation operation = new LikeOperation(request);
        operation.bindRequester(this);
        operation.execute();
    }

    @Override
    protected void onEvent(GetPictureWhoLikeProtocolResponse object) {
        if (activity == null || adapter == null) {
            return;
        }
        showResult(object);
    }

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

    private void showResult(GetPictureWhoLikeProtocolResponse result) {

        emptyView.hideAll();

        // A retry listener is attached for every result, so tapping the empty view calls load
        // again whatever state follows.
        emptyView.setOnClickListener(new LikersRetryClickListener(this));

        // The error state is shown only while the list is empty. A failed response with rows
        // already shown falls through with users null and adds nothing.
        if (adapter.getCount() == 0 && (result == null || result.getCode() != 0)) {
            emptyView.setIcon(R.drawable.warn_empty_load_error);
            emptyView.setMessage(R.string.warn_load_error_message);
        } else {
            List<UserInfoProtocol> users = (result == null || result.getCode() != 0 || result.getData() == null)
                    ? null : result.getData().getUserList();
            // A successful but empty answer shows the nobody-liked message only when no rows are
            // listed.
            if ((users == null || users.size() == 0) && adapter.getCount() == 0) {
                emptyView.setIcon(R.drawable.warn_empty_follow);
                emptyView.setMessage(R.string.pic_like_nobody_like);
            } else {
                if (users != null) {
                    adapter.addAll(users);
                }
            }
        }
    }
}
