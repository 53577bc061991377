/*
 * Forwards a click on an inner view to the user info layout itself, so the layout's own click
 * handling runs.
 */
package com.baidu.image.view;

import android.view.View;

class UserInfoClickListener implements View.OnClickListener {
    final UserInfoLayout layout;

    UserInfoClickListener(UserInfoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.performClick();
    }
}
