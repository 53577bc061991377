/*
 * Only records a statistics event for a follow tap on a notice row, reading login state at click
 * time and the context from the holder's adapter.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.utils.StatUtil;

/**
 * Records the follow click on a fan notice, as FollowClickListener does for NoticeAdapter.
 */
class NoticeCommonFollowClickListener implements View.OnClickListener {
    /**
     * The holder links back to its adapter, which supplies the context, so its adapter must be set
     * before any click.
     */
    final NoticeCommonAdapter.ViewHolder holder;

    NoticeCommonFollowClickListener(NoticeCommonAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (BaiduImageApplication.getInstance().getUserManager().isLoggedIn()) {
            StatUtil.onEvent(holder.adapter.context, NameTagTen.simpleName, "followTopPeople");
        } else {
            StatUtil.onEvent(holder.adapter.context, NameTagEleven.simpleName, "followTopPeople");
        }
    }
}
