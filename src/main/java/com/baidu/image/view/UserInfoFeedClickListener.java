/*
 * Forwards a click on an inner view to the user info feed layout itself, so the layout's own click
 * handling runs.
 */
package com.baidu.image.view;

import android.view.View;

class UserInfoFeedClickListener implements View.OnClickListener {
    final UserInfoFeedLayout layout;

    UserInfoFeedClickListener(UserInfoFeedLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.performClick();
    }
}
