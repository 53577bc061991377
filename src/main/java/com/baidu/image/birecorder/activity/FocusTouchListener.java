package com.baidu.image.birecorder.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the preview focuses there. Only ACTION_DOWN is acted on.
 */
class FocusTouchListener implements View.OnTouchListener {
    final MediaRecorderActivity activity;

    FocusTouchListener(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return activity.onTouchFocus(event);
        }
        return false;
    }
}
