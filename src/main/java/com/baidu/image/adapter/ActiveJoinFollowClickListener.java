/*
 * Records a follow-click statistic for the top-people list: each click sends the event
 * "followTopPeople" under one of two stat tags, chosen by whether the user manager reports a
 * login, and does nothing else.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.utils.StatUtil;

class ActiveJoinFollowClickListener implements View.OnClickListener {
    final ActiveJoinUserAdapter adapter;

    ActiveJoinFollowClickListener(ActiveJoinUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (BaiduImageApplication.getInstance().getUserManager().isLoggedIn()) {
            StatUtil.onEvent(adapter.context, NameTagTen.simpleName, "followTopPeople");
        } else {
            StatUtil.onEvent(adapter.context, NameTagEleven.simpleName, "followTopPeople");
        }
    }
}
