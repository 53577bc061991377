/*
 * Closes the avatar detail screen on tap by finishing the activity given to the constructor.
 */
package com.baidu.image.activity;

import android.view.View;

class AvatarDetailCloseListener implements View.OnClickListener {

    final AvatarDetailActivity activity;

    AvatarDetailCloseListener(AvatarDetailActivity avatardetailactivity) {

        activity = avatardetailactivity;
    }

    @Override
    public void onClick(View view) {

        activity.finish();
    }
}
