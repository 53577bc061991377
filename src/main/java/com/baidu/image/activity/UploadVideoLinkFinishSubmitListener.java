/*
 * Submit handler on the finish screen. It executes the upload operation, then sets result code 1
 * and closes, so the link entry screen that started it gets that result.
 */
package com.baidu.image.activity;

import android.view.View;

class UploadVideoLinkFinishSubmitListener implements android.view.View.OnClickListener {
    final UploadVideoLinkFinishActivity activity;

    UploadVideoLinkFinishSubmitListener(UploadVideoLinkFinishActivity uploadvideolinkfinishactivity) {
        activity = uploadvideolinkfinishactivity;
    }

    @Override
    public void onClick(View view) {
        activity.listener.execute();
        activity.setResult(1);
        activity.finish();
    }
}
