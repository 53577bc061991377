package com.baidu.image.presenter;

import android.view.View;
import android.widget.ImageView;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.IndexFollowNoticeOperation;
import com.baidu.image.protocol.indexfollownotice.IndexFollowNoticeResponse;

/**
 * Asks whether the followed users have posted since the follow feed was last refreshed, and shows
 * the tip on the follow tab when they have.
 */
public class FollowNewsPresenter extends BasePresenter {

    private ImageView tipView;

    public FollowNewsPresenter(ImageView tipView) {
        this.tipView = tipView;
    }

    public void refresh() {
        IndexFollowNoticeOperation operation = new IndexFollowNoticeOperation();
        // The answer comes back keyed to this presenter, on the main thread.
        operation.setOwner(this);
        operation.execute();
    }

    public void load() {
        refresh();
    }

    @Override
    protected void onReceiveEvent(Object object) {
        IndexFollowNoticeResponse response = (IndexFollowNoticeResponse) object;
        // A failed answer leaves the tip as it is.
        if (response == null || response.getCode() != 0 || response.getData() == null) {
            return;
        }
        tipView.setVisibility(response.getData().getNewFollowNum() > 0 ? View.VISIBLE : View.GONE);
    }
}
