/*
 * Click handler that opens the guide dialog for the activity on every click.
 */
package com.baidu.image.augmentedreality;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

    final ARMediaRecorderActivity activity;

    GuideClickListener(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GuideDialog.showGuideDialog(activity);
    }

}
