/*
 * Handles a tap on the follow-daren control in VipFragment by recording two statistics events, but
 * only for users who are not forbidden and are normal users. The click has no other effect.
 */
package com.baidu.image.fragment;

import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.nav.UserManager;
import com.baidu.image.stat.event.DiscoverEvent;

class FollowDarenClickListener implements View.OnClickListener {
  final VipFragment fragment;

  FollowDarenClickListener(VipFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // A forbidden user returns here before any statistics are sent, even if isNormalUser() would
    // also be true.
    if (UserManager.getInstance().isForbidden()) {
      return;
    }
    // Users who are neither forbidden nor normal fall through with no effect.
    if(UserManager.getInstance().isNormalUser()) {
      StatUtil.onEvent(fragment.getActivity(), DiscoverEvent.tag, "followDaren");
      ImageStatisticsManager.getInstance().reportPageEventSimple("discover","focusclick");
    }
  }
}
