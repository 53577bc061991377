/*
 * A click listener that does nothing; installing one marks the header spacer clickable, so taps on
 * it are absorbed.
 */
package com.baidu.image.widget.pulllist;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PullRefreshController controller;

    EmptyClickListener(PullRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {

    }
}
