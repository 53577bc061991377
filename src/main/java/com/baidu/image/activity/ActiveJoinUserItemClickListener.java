/*
 * Opens a user's profile when a row in the join-user list is tapped, reading the UserInfoProtocol
 * at that position from the list's header-wrapping adapter.
 */
package com.baidu.image.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.baidu.image.protocol.UserInfoProtocol;

class ActiveJoinUserItemClickListener implements AdapterView.OnItemClickListener {

    final ActiveJoinUserActivity activity;

    ActiveJoinUserItemClickListener(ActiveJoinUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) parent
                .getAdapter();
        // A missing adapter, or a position at or past the adapter's count, ends the click before
        // any item is read.
        if (adapter == null || adapter.getCount() <= position)
            return;

        UserInfoProtocol protocol = (UserInfoProtocol) adapter
                .getItem(position);
        // A null item ends the click without opening a profile.
        if (protocol == null)
            return;
        UserInfoActivity.start(activity, protocol);
    }

}
