/*
 * Deferred task that, when run, puts a join click handler on the join container inside the
 * activity's header view.
 */
package com.baidu.image.activity;

import com.baidu.image.R;

class ActiveHeaderRunnable implements Runnable {
    final ActiveActivity activity;

    ActiveHeaderRunnable(ActiveActivity activeactivity) {
        activity = activeactivity;
    }

    @Override
    public void run() {
        activity.activeHeaderView.findViewById(R.id.user_join_container).setOnClickListener(new ActiveJoinClickListener(activity));
    }
}
