/*
 * Opens the list of users who joined an activity, passing the activity's id and its tags from the
 * presenter's protocol. It does this only when the join count is not zero.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.view.View;

class ActiveJoinEntryClickListener implements View.OnClickListener {

    final ActiveJoinRunnable activityHolder;

    ActiveJoinEntryClickListener(ActiveJoinRunnable activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void onClick(View view) {
            // A join count of zero makes the tap do nothing, so an empty user list is never opened
            // from here.
            if (this.activityHolder.activity.presenter.getActiveProtocol().getJoinNum() != 0) {
                Intent intent = new Intent(activityHolder.activity, ActiveJoinUserActivity.class);
                intent.putExtra("activeId", activityHolder.activity.activeId);
                intent.putExtra("activeTags", activityHolder.activity.presenter.getActiveProtocol()
                        .getActiveTags());
                activityHolder.activity.startActivity(intent);
            }
    }

}
