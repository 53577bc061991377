/*
 * Orientation sensor callback for the full-screen player. It waits for the device to be turned
 * into the opposite posture from the activity's current mode, then changes the requested
 * orientation and disables itself.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.view.OrientationEventListener;

class VideoFullOrientationListener extends OrientationEventListener {
    final VideoFullPlayerActivity activity;

    VideoFullOrientationListener(VideoFullPlayerActivity videofullplayeractivity, Context context) {
        super(context);
        activity = videofullplayeractivity;
    }

    @Override
    public void onOrientationChanged(int i) {
        // Hand orientation back to the sensor once the device is turned away from the current mode
        if (i >= 0 && i <= 30 || i >= 330 || i >= 150 && i <= 210) {
            // Angles 0–30, 330 and above, and 150–210 mean the device is upright or upside down.
            // For example, 15 while in landscape triggers the change.
            if (!activity.portrait) {
                activity.setRequestedOrientation(4);
                // Disabling the listener here makes the change happen only once.
                activity.orientationListener.disable();
            }
        } else if ((i >= 90 && i <= 120 || i >= 240 && i <= 300) && activity.portrait) {
            activity.setRequestedOrientation(4);
            activity.orientationListener.disable();
        }
    }
}
