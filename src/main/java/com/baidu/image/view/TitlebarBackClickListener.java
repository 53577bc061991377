/*
 * On click, finishes the hosting activity. The click does nothing when the layout's context is not
 * an Activity.
 */
package com.baidu.image.view;

import android.app.Activity;
import android.view.View;

class TitlebarBackClickListener implements View.OnClickListener {
    final BackTitlebarLayout layout;

    TitlebarBackClickListener(BackTitlebarLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        if(layout.getContext() instanceof Activity){
            Activity activity = (Activity)layout.getContext();
            activity.finish();
        }
    }
}
