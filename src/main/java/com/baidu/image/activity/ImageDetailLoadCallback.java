/*
 * Subscriber for the picture set load in ImageDetailActivity. It closes the progress dialog, then
 * either shows the pictures or, for an empty set, releases itself, shows a toast and finishes the
 * activity.
 */
package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIProgressDialog;

class ImageDetailLoadCallback extends EventSubscriber<AtlasPicSource> {
    final ImageDetailActivity activity;
    final BIProgressDialog dialog;
    ImageDetailLoadCallback(ImageDetailActivity activity, BIProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void onEvent(AtlasPicSource data) {
        dialog.dismiss();
        // Only the size of the extra pictures list is checked; a size of 0 ends the page.
        if (data.getAtlasPicsExtra().size() == 0) {

            release();
            UiUtils.makeToast(activity, activity.getResources()
                    .getString(R.string.active_no_image), true);
            activity.finish();
        } else {
            activity.picSource = data;
            activity.showPictures();
        }
    }
}
