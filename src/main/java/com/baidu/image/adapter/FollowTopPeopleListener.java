/*
 * Click listener that logs a "followTopPeople" statistics event through StatUtil with the
 * adapter's context, choosing the event ID by whether UserManager reports a normal user.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.nav.UserManager;
import com.baidu.image.stat.event.NormalUserEvent;
import com.baidu.image.stat.event.OtherUserEvent;

class FollowTopPeopleListener implements View.OnClickListener {
    final ActiveJoinUserAdapter adapter;

    FollowTopPeopleListener(final ActiveJoinUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Both branches send the same label and differ only in event ID; the click does nothing
        // else here.
        if (UserManager.getInstance().isNormalUser()) {
            StatUtil.onEvent(adapter.context, NormalUserEvent.ID,
                    "followTopPeople");
        } else {
            StatUtil.onEvent(adapter.context, OtherUserEvent.ID,
                    "followTopPeople");
        }
    }
}
