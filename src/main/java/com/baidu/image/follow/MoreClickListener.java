/*
 * On a click, reports a page event and a user-type statistics event, then opens
 * InvotationActivity.
 */
package com.baidu.image.follow;

import android.view.View;

import com.baidu.image.activity.InvotationActivity;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.nav.UserManager;
import com.baidu.image.stats.tags.GuestUserTag;
import com.baidu.image.stats.tags.NormalUserTag;

class MoreClickListener implements View.OnClickListener {
    final HomeFollowListFragment fragment;
    MoreClickListener(HomeFollowListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ImageStatisticsManager.getInstance().reportPageEventSimple(
                "focus", "moreclik");

        boolean normalUser = UserManager.getInstance().isNormalUser();
        // The tag and event name depend on whether the current user is a normal user or a guest.
        // The two event strings differ and must stay exactly as the reporting side expects them.
        String tag = normalUser ? NormalUserTag.tag : GuestUserTag.tag;
        String event = normalUser ? "clickAllRecommend" : "ckickAllRecommend";
        StatUtil.onEvent(fragment.getActivity(), tag, event);

        InvotationActivity.start(fragment.getActivity());
    }
}
