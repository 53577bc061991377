/*
 * Logs a statistics event when the follow button of a NoticeAdapter fans row is tapped. The event
 * is filed under one of two name tags, depending on whether the user manager reports a logged-in
 * user at click time.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.utils.StatUtil;

class FollowClickListener implements View.OnClickListener {
    final NoticeAdapter.NoticeItemViewHolder holder;

    FollowClickListener(NoticeAdapter.NoticeItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (BaiduImageApplication.getInstance().getUserManager().isLoggedIn()) {
            StatUtil.onEvent(holder.adapter.context, NameTagTen.simpleName,
                    "followTopPeople");
        } else {
            StatUtil.onEvent(holder.adapter.context, NameTagEleven.simpleName,
                    "followTopPeople");
        }
    }
}
