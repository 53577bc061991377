/*
 * Carries one filter item and its GIF flag for a StickerPreviewController. Its doWork looks up the
 * item's source file and hands that file, with this operation, to a ShowPreviewRunnable on the
 * controller's static Handler.
 */
package com.baidu.image.imageprocessing.controller;

import com.baidu.image.framework.operation.BackgroundOperation;
import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.imageprocessing.output.PhotoExporter;

import java.io.File;

class ApplyStickerOperation extends BackgroundOperation {
    final StickerPreviewController controller;
    final FilterItem filter;
    final boolean isGif;

    ApplyStickerOperation(StickerPreviewController controller, FilterItem filterItem, boolean isGif) {
        this.controller = controller;
        filter = filterItem;
        this.isGif = isGif;
    }

    @Override
    public String getTag() {
        return "SingleDisturbOperation";
    }

    @Override
    protected boolean doWork() {
        // ShowPreviewRunnable, not this method, handles a null or zero-length result.
        File file = PhotoExporter.getSourceFile(filter);
        StickerPreviewController.handler.post(new ShowPreviewRunnable(this, file));
        return true;
    }
}
