/*
 * Click listener for the follow list's recommendation header; it opens the invitation screen from
 * the presenter's list-view context.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.activity.InvotationActivity;

class InvitationClickListener implements View.OnClickListener {

    final FollowListPresenter presenter;
    
    InvitationClickListener(FollowListPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onClick(View v) {
        InvotationActivity.start(this.presenter.listContext);
    }
    
}
