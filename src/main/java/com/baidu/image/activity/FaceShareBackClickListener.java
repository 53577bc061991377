/*
 * Routes the back button on the face share screen to the activity's normal back handling.
 */
package com.baidu.image.activity;

import android.view.View;

class FaceShareBackClickListener implements View.OnClickListener {

    final FaceViewShareActivity activity;

    FaceShareBackClickListener(FaceViewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
