/*
 * Handles delayed UI messages for the video upload screen. The only message acted on is 1002,
 * which closes the origin tip popup that OriginTipRunnable schedules it for.
 */
package com.baidu.image.activity;

import android.os.Handler;
import android.os.Message;

class VideoUploadHandler extends Handler {

    final VideoUploadActivity activity;

    VideoUploadHandler(VideoUploadActivity videouploadactivity) {

        activity = videouploadactivity;
    }

    @Override
    public void handleMessage(Message message) {

        super.handleMessage(message);
        switch (message.what) {
        case 1002: // hide the origin tip bubble
            // These checks make a late 1002 do nothing when the popup was never made or is already
            // closed.
            if (activity.popupWindow != null && activity.popupWindow.isShowing())
                activity.popupWindow.dismiss();
            break;

        default:
            break;
        }
    }
}
