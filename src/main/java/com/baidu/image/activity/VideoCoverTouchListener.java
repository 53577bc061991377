/*
 * Drag handler for the cover editor. It records where a touch begins and moves the scroll
 * container by the horizontal distance on each move. On release it applies the selected frame,
 * reports the action and updates the slider.
 */
package com.baidu.image.activity;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

class VideoCoverTouchListener implements android.view.View.OnTouchListener {
    final VideoCoverEditActivity activity;
    /**
     * X positions of the latest move and of the initial press, in the touched view's coordinates.
     */
    float lastX;
    float downX;

    VideoCoverTouchListener(VideoCoverEditActivity activity1) {

        activity = activity1;
        downX = 0.0F;
        lastX = 0.0F;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Other actions do nothing.
        switch (motionevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionevent.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                lastX = motionevent.getX();
                // The offset is measured from the press point, not from the previous move:
                // pressing at 100 and moving to 130 passes 30.
                activity.moveScrollContainer(view, (int) (lastX - downX));
                break;

            case MotionEvent.ACTION_UP:
                activity.applySelectedFrame();
                ImageStatisticsManager.getInstance().reportPageEventSimple("covereditor_select", "previewslipclick");
                activity.updateSlidePosition();
                break;
        }

        // Always consumes the event, so this view keeps receiving every move and the release.
        return true;
    }
}
