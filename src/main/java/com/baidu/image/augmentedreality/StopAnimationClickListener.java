/*
 * Click handler that clears the animation on the activity's repeat view, then calls the activity's
 * finishRepeat.
 */
package com.baidu.image.augmentedreality;

import android.view.View;

class StopAnimationClickListener implements View.OnClickListener {

    final ARMediaRecorderActivity activity;

    StopAnimationClickListener(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.repeatView.clearAnimation();
        activity.finishRepeat();
    }
}
