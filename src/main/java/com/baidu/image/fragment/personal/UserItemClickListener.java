/*
 * Opens the user page for a tapped fans list row.
 */
package com.baidu.image.fragment.personal;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

class UserItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalFansSwipListFragment fragment;

    UserItemClickListener(PersonalFansSwipListFragment parent) {
        fragment = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击该用户条目对应的用户详情页
        if (position >= 0 && position < parent.getAdapter().getCount()) {
            UserInfoProtocol user = null;
            Object obj = parent.getAdapter().getItem(position);
            // An item can be a UserInfoProtocol or a FriendProtocol, which wraps user info. Any
            // other type leaves user null, and nothing opens.
            if (obj instanceof UserInfoProtocol) {
                user = (UserInfoProtocol) obj;
            } else if (obj instanceof FriendProtocol) {
                FriendProtocol f = (FriendProtocol) obj;
                user = f.getUserInfo();
            }

            // A null user, including a FriendProtocol with no user info, opens nothing.
            if (user != null) {
                UserInfoActivity.start(fragment.getActivity(), user);
            }
        }
    }
}
