/*
 * Back-button handler that closes the video link finish screen by finishing its activity, without
 * running the upload.
 */
package com.baidu.image.activity;

import android.view.View;

class UploadVideoLinkFinishBackListener implements android.view.View.OnClickListener {
    final UploadVideoLinkFinishActivity activity;

    UploadVideoLinkFinishBackListener(UploadVideoLinkFinishActivity uploadvideolinkfinishactivity) {
        activity = uploadvideolinkfinishactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
