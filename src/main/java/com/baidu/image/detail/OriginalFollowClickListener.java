/*
 * On click, logs an originalfollow stat event under one tag for normal users and another for all
 * other users; the click does nothing else.
 */
package com.baidu.image.detail;

import android.content.Context;
import android.view.View;

import com.baidu.image.b.b.TagHolderJ;
import com.baidu.image.b.b.TagHolderK;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.nav.UserManager;

class OriginalFollowClickListener implements View.OnClickListener {

    final ImageDetailHeader fragment;

    /**
     * Used only to log the event.
     */
    final Context context;

    OriginalFollowClickListener(ImageDetailHeader fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (UserManager.getInstance().isNormalUser()) {
            StatUtil.onEvent(context, TagHolderJ.tag, "originalfollow");
        } else
        {
            StatUtil.onEvent(context, TagHolderK.tag, "originalfollow");
        }
    }

}
