/*
 * On click, calls VipFragment.openVip with the fragment's vipInfo, read when the click happens.
 */
package com.baidu.image.fragment;

import android.view.View;

class VipClickListener implements View.OnClickListener {
  final VipFragment fragment;

  VipClickListener(VipFragment vipFragment) {
    this.fragment = vipFragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openVip(fragment.vipInfo);
  }
}
