/*
 * On click, sets the follow view's statistics page parameters to the NameTagTen page name when an
 * account is logged in and NameTagEleven otherwise, both with the resultfollow event. It does
 * nothing else with the click.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.view.FollowTextView;

class PicFollowClickListener implements View.OnClickListener {

    final FollowTextView followView;
    final PicListAdapter adapter;

    PicFollowClickListener(PicListAdapter adapter,FollowTextView tvFollow) {
        this.followView = tvFollow;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if(BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()){
            followView.setPageParams(NameTagTen.simpleName,
                    "resultfollow");
        }else {
            followView.setPageParams(NameTagEleven.simpleName,
                    "resultfollow");
        }
    }
}
