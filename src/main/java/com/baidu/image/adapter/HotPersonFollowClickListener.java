/*
 * Records a followTopPeople statistics event on click. It tags the event with the NameTagTen page
 * name when an account is logged in and NameTagEleven otherwise, and does nothing else with the
 * click.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.utils.StatUtil;

class HotPersonFollowClickListener implements View.OnClickListener {

    final HotPersonAdapter adapter;

    HotPersonFollowClickListener(HotPersonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if(BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()){
            StatUtil.onEvent(adapter.context,
                    NameTagTen.simpleName, "followTopPeople");
        }else {
            StatUtil.onEvent(adapter.context,
                    NameTagEleven.simpleName,
                    "followTopPeople");
        }
    }
}
