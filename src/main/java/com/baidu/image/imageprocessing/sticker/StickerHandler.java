/*
 * Reacts to every message, ignoring its content, by clearing the sticker view's text-border flag
 * and scheduling a redraw so the borders disappear.
 */
package com.baidu.image.imageprocessing.sticker;

import android.os.Handler;
import android.os.Message;

class StickerHandler extends Handler {
    final StickerView view;

    StickerHandler(StickerView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        view.showTextBorders = false;
        view.postInvalidate();
    }
}
