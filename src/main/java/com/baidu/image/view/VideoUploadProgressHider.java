/*
 * Runnable that hides the video upload progress view by setting it to GONE when run.
 */
package com.baidu.image.view;

import android.view.View;

class VideoUploadProgressHider implements Runnable {
    final VideoUploadProgressView view;

    VideoUploadProgressHider(VideoUploadProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setVisibility(View.GONE);
    }
}
