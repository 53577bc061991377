/*
 * Closes the join-user screen by finishing the activity passed in at construction whenever its
 * view is clicked.
 */
package com.baidu.image.activity;

import android.view.View;

class ActiveJoinCloseClickListener implements View.OnClickListener {

    final ActiveJoinUserActivity activity;

    ActiveJoinCloseClickListener(ActiveJoinUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
