/*
 * Close button handler for the video upload progress view that reports a statistics event for the
 * upload outcome and then hides the view.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

class VideoUploadCloseClickListener implements View.OnClickListener {
    final VideoUploadProgressView view;

    VideoUploadCloseClickListener(VideoUploadProgressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The status text's tag holds the upload state. Only the Integer 2 is reported as a failed
        // upload being closed; any other or missing tag is reported as success.
        if (view.statusText.getTag() instanceof Integer && 2 == (Integer) view.statusText.getTag()) {
            ImageStatisticsManager.getInstance()
                    .reportPageEventSimple("uploadvideo", "uploadFailClose");
        } else {
            ImageStatisticsManager.getInstance()
                    .reportPageEventSimple("uploadvideo", "uploadSuccess");
        }
        view.setVisibility(View.GONE);
    }
}
