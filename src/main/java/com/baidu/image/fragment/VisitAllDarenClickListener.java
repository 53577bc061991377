/*
 * Handles the visit-all-daren tap on FoundFragment. It records two statistics events and then
 * opens VipActivity from the fragment.
 */
package com.baidu.image.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.foundsubsidiary.VipActivity;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.stat.event.DiscoverEvent;

class VisitAllDarenClickListener implements View.OnClickListener {
  final FoundFragment fragment;

  VisitAllDarenClickListener(FoundFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // Both statistics calls run before navigation, so they are recorded even if starting the
    // activity fails.
    StatUtil.onEvent(fragment.getActivity(), DiscoverEvent.tag, "visitAllDaren");
    ImageStatisticsManager.getInstance().reportPageEventSimple("discover","moredarenclick");
    Intent intent = new Intent();
    // Uses an explicit intent with the fragment's host activity as the context. A detached
    // fragment would supply a null context here.
    intent.setClass(fragment.getActivity(), VipActivity.class);
    fragment.startActivity(intent);
  }
}
