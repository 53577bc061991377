/*
 * Carries out recording UI work on the handler's thread, chosen by message code. Code 0 polls the
 * recorded duration, and while recording continues it re-posts itself every 30 ms. Code 2 hides
 * the focus indicator, and code 3 shows a toast about missing audio permission.
 */
package com.baidu.image.birecorder.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.image.birecorder.R;
import com.baidu.image.birecorder.engine.PixelSink;
import com.baidu.image.birecorder.feature.FeatureFlags;

class RecordHandler extends Handler {
    final MediaRecorderActivity activity;

    RecordHandler(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // The duration from PixelSink is compared in milliseconds, with 1000 as one second. A
            // negative value matches no branch and changes nothing.
            int time = PixelSink.getInstance().getDuration();
            if (time == 0 || (time > 0 && time < 1000)) {
                // under one second: nothing to update yet
            } else if (time >= 1000 && time < FeatureFlags.resolveVersion()) {
                activity.updateControls();
            } else if (time >= FeatureFlags.resolveVersion()) {
                // Once the ceiling is reached, recording stops through MaxDurationCallback, which
                // finishes the output, and the progress message covers that wait.
                activity.stopRecording(new MaxDurationCallback(this));
                activity.showProgress("", activity
                        .getString(R.string.record_camera_progress_message));
            }

            // While the activity is finishing, no redraw happens and no further poll is scheduled.
            if (!activity.isFinishing()) {
                if (activity.progressView != null) {
                    activity.progressView.invalidate();
                }

                if (activity.recording) {
                    // The loop keeps itself going only while recording is true, so polling needs
                    // an initial message 0 to start again after it stops.
                    sendEmptyMessageDelayed(0, 30L);
                }
            }
            break;
        case 2:
            activity.focusView.setVisibility(View.GONE);
            break;
        case 3:
            Toast.makeText(activity, R.string.audio_has_not_permission,
                    Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }
}
