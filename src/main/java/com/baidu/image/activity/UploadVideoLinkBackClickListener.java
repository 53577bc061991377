/*
 * Back-button handler that closes the video link entry screen by finishing its activity.
 */
package com.baidu.image.activity;

import android.view.View;

class UploadVideoLinkBackClickListener implements View.OnClickListener {
    final UploadVideoLinkActivity activity;

    UploadVideoLinkBackClickListener(UploadVideoLinkActivity uploadvideolinkactivity) {
        activity = uploadvideolinkactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
