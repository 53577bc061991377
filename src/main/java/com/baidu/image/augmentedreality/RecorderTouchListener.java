/*
 * Passes ACTION_DOWN events to the activity's static handleRecordTouch and ignores its result;
 * every other action is ignored.
 */
package com.baidu.image.augmentedreality;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触屏事件
 */
class RecorderTouchListener implements View.OnTouchListener {
    final ARMediaRecorderActivity activity;

    RecorderTouchListener(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ARMediaRecorderActivity.handleRecordTouch(activity, motionEvent)) {

                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view's own touch and click handling never
        // sees them.
        return true;
    }
}
