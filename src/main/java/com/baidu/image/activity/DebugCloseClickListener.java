/*
 * Finishes the debug screen passed in at construction whenever its close view is clicked.
 */
package com.baidu.image.activity;

import android.view.View;

class DebugCloseClickListener implements View.OnClickListener {

    final DebugActivity activity;

    DebugCloseClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
