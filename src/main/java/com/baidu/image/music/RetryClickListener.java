/*
 * Repeats the controller's last search, using its stored keyword, when the error view is tapped.
 */
package com.baidu.image.music;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MusicSearchController controller;

    RetryClickListener(MusicSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.search(controller.keyword);
    }
}
