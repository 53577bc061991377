package com.baidu.image.fragment.personal;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FansKeyListener implements DialogInterface.OnKeyListener {
  final PersonalFansSwipListFragment fragment;

  FansKeyListener(PersonalFansSwipListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Repeats of a held back key, and every other key, return false and are passed on.
   */
  @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // consume the first back press so it does not reach the dialog
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      return true;
    } else {
      return false;
    }
  }
}
