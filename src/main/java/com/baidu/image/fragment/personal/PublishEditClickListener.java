/*
 * Toggles the publish list's display mode and shows the matching icon on the switch view.
 */
package com.baidu.image.fragment.personal;

import android.view.View;

import com.baidu.image.adapter.PersonalPublishNewAdapter;

class PublishEditClickListener implements View.OnClickListener {
  final PersonalPublishFragment fragment;

  PublishEditClickListener(PersonalPublishFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    // Does nothing until the presenter exists.
    if (fragment.presenter != null) {
      PersonalPublishNewAdapter adapter = fragment.presenter.getAdapter();
      adapter.switchMode();
      // The icon is read after switchMode, so it matches the new mode.
      fragment.modeSwitchView.setImageResource(adapter.getModeIconRes());
    }
  }
}
