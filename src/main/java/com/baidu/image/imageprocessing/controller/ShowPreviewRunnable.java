/*
 * Shows the result of an ApplyStickerOperation in the controller's image view. A missing or empty
 * file brings up a toast and shows the item's alias path instead; otherwise the file loads with
 * PreviewLoadListener as its fallback. In both cases it stops the loading animation that
 * showFilterPreview started.
 */
package com.baidu.image.imageprocessing.controller;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.imageprocessing.R;

import java.io.File;

class ShowPreviewRunnable implements Runnable {
    final ApplyStickerOperation operation;
    final File file;

    ShowPreviewRunnable(ApplyStickerOperation operation, File file) {
        this.operation = operation;
        this.file = file;
    }

    @Override
    public void run() {
        if (file == null || file.length() <= 0) {
            // GIF sources get a message from a string resource; others get a fixed inline message.
            String msg = operation.isGif ? AppManager.getInstance().
                    getContext().getString(R.string.imageselector_gif_no_sticker) :
                    "该图片不支持滤镜效果!";
            BIToast.showToast(AppManager.getInstance().getContext(), msg);
            ImageLoader.display("file://" + operation.filter.getAlias(),
                    operation.controller.imageView,
                    false
            );

        } else {
            ImageLoader.display("file://" + file.getAbsolutePath(), operation.controller.imageView, new PreviewLoadListener(this));
        }
        operation.controller.loadingDrawable.stop();
    }
}
