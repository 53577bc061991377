/*
 * Click listener that opens the invitation screen with the context of the presenter's list view;
 * showRecommendUsers attaches it to the recommendation header.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.activity.InvotationActivity;

final class PersonalFollowInvitationClickListener implements View.OnClickListener {

        final PersonalFollowPresenter presenter;

        PersonalFollowInvitationClickListener(PersonalFollowPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            InvotationActivity.start(presenter.listContext);
        }
    }
