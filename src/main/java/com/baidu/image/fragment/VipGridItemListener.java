/*
 * Handles a tap on any NineGridlayout cell by calling VipFragment.openVip with vipInfo.
 */
package com.baidu.image.fragment;

import android.view.View;

import com.baidu.image.view.NineGridlayout;

class VipGridItemListener implements NineGridlayout.OnItemClickListener {
  final VipFragment fragment;

  VipGridItemListener(VipFragment vipFragment) {
    this.fragment = vipFragment;
  }

  /**
   * The position and count arguments do not affect the result.
   */
  @Override
  public void onItemClick(View view, int position, int count) {
    fragment.openVip(fragment.vipInfo);
  }
}
