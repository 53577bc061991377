/*
 * Click handler that switches the publish list's adapter between its display modes and updates the
 * mode button's icon to match.
 */
package com.baidu.image.fragment.personal;

import android.view.View;

import com.baidu.image.adapter.PersonalPublishAdapter;

class PublishClickListener
  implements View.OnClickListener
{
  final PersonalPublishFragment fragment;

  PublishClickListener(PersonalPublishFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (this.fragment.presenter != null)
    {
      // The icon is read after toggleMode, so the button shows the new mode; nothing happens while
      // the presenter is still null.
      PersonalPublishAdapter adapter = this.fragment.presenter.getAdapter();
      adapter.toggleMode();
      this.fragment.modeButton.setImageResource(adapter.getModeIcon());
    }
  }
}
