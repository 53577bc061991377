/*
 * Opens the user-info screen for a tapped fans row. It accepts adapter items that are either
 * UserInfoProtocol objects or FriendProtocol wrappers.
 */
package com.baidu.image.fragment.personal;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

class FansItemClickListener implements AdapterView.OnItemClickListener {
  final PersonalFansSwipListFragment fragment;

  FansItemClickListener(PersonalFansSwipListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Ignores positions outside the adapter, such as a negative index or one equal to getCount,
    // before getItem is called.
    if (position < 0 || position >= parent.getAdapter().getCount()) {
      return;
    }
    Object obj = parent.getAdapter().getItem(position);
    UserInfoProtocol userInfo = null;
    if (obj instanceof UserInfoProtocol) {
      userInfo = (UserInfoProtocol) obj;
    } else if (obj instanceof FriendProtocol) {
      userInfo = ((FriendProtocol) obj).getUserInfo();
    }

    // Items of any other type, and a FriendProtocol whose getUserInfo returns null, open nothing.
    if (userInfo != null) {
      UserInfoActivity.start(fragment.getActivity(), userInfo);
    }
  }
}
