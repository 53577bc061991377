/*
 * Shows the result of LoadStickerOperation in the sticker view. A non-empty filtered file is
 * loaded, and StickerLoadListener reacts when that load completes. A missing or empty file instead
 * toasts a message and shows the unfiltered image. Either way the loading animation stops.
 */
package com.baidu.image.imageprocessing.controller;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.imageprocessing.R;
import com.baidu.image.widget.BIToast;

import java.io.File;

class ShowStickerRunnable implements Runnable {
	final LoadStickerOperation operation;
	final File file;

	ShowStickerRunnable(LoadStickerOperation operation, File file) {
		this.operation = operation;
		this.file = file;
	}

	@Override
    public void run() {
		// file.length() is 0 for a file that does not exist, so this test also covers a missing
		// file.
		if (file != null && file.length() > 0) {
			ImageLoaderFacade.displayImage("file://" + file.getAbsolutePath(),
					operation.controller.stickerView, new StickerLoadListener(this));
		} else {
			String message = operation.isGif
					? FrameworkManager.getInstance().getContext().getString(R.string.imageselector_gif_no_sticker)
					: "该图片不支持滤镜效果!";
			BIToast.show(FrameworkManager.getInstance().getContext(), message);
			ImageLoaderFacade.displayImage("file://" + operation.filter.getImagePath(), operation.controller.stickerView,
					false);
		}
		operation.controller.loadingDrawable.stop();
    }
}
