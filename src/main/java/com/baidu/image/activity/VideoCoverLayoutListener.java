/*
 * One-shot layout callback. Once the cover editor is laid out, it reloads the preview and removes
 * itself from the scroll container's observer so it does not run again.
 */
package com.baidu.image.activity;

import android.view.ViewTreeObserver;

class VideoCoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoCoverEditActivity activity;

    VideoCoverLayoutListener(VideoCoverEditActivity videocovereditactivity) {
        activity = videocovereditactivity;
    }

    @Override
    public void onGlobalLayout() {
        activity.reloadPreview();
        activity.scrollContainerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
