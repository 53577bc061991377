/*
 * Handler that, on any message, clears the sticker view's text-border flag and asks the view to
 * redraw, so posting a message hides the borders.
 */
package com.baidu.image.imageprocessing.sticker;

import android.os.Handler;
import android.os.Message;

class InvalidateHandler extends Handler {
    final StickerView stickerView;

    InvalidateHandler(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        stickerView.showTextBorders = false;
        stickerView.postInvalidate();
    }
}
