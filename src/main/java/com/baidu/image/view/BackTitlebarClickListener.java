/*
 * Back button handler for a title bar that finishes the hosting activity when the layout's context
 * is an Activity and otherwise ignores the click.
 */
package com.baidu.image.view;

import android.app.Activity;
import android.view.View;

class BackTitlebarClickListener implements View.OnClickListener {
    final BackTitlebarLayout layout;

    BackTitlebarClickListener(BackTitlebarLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.getContext() instanceof Activity) {
            ((Activity) layout.getContext()).finish();
        }
    }
}
