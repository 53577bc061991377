/*
 * Reports a videoeditor click event tagged framechangecancel each time the dialog it is set on is
 * dismissed, whatever closed the dialog. No other state changes.
 */
package com.baidu.video.processing.mosaic;

import android.content.DialogInterface;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

class StickerDismissListener implements DialogInterface.OnDismissListener {

    final VideoStickerView view;

    StickerDismissListener(VideoStickerView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ImageStatisticsManager.getInstance().
                reportPageEventWithPos("videoeditor", "click",
                        "framechangecancel");
    }
}
