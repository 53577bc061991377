/*
 * Forwards any click to the owning AvatarImageView's openUserInfo, whichever view was clicked.
 */
package com.baidu.image.view;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final AvatarImageView view;

    AvatarClickListener(AvatarImageView view) {
        this.view = view;
    }

    public void onClick(View v) {
        view.openUserInfo();
    }
}
