/*
 * Holds a VideoNetErrorView but takes no action at all when clicked.
 */
package com.baidu.image.widget.video;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener {
    final VideoNetErrorView errorView;

    NoOpClickListener(VideoNetErrorView videoneterrorview) {
        errorView = videoneterrorview;
    }

    public void onClick(View view) {
    }
}
