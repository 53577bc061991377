/*
 * Takes a plain Activity rather than a specific page, so it can serve any page, and finishes that
 * activity on each tap.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.app.Activity;
import android.view.View;

/**
 * Title bar back button: closes the page.
 */
class TitleBackClickListener implements View.OnClickListener {

    final Activity activity;

    TitleBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
