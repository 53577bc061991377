/*
 * Listener given to the filtered-image load in ShowStickerRunnable; when that load completes, it
 * displays the unfiltered source image of the same filter item in the sticker view, passing false
 * as the facade's third argument.
 */
package com.baidu.image.imageprocessing.controller;

import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.imageloader.ImageResult;
import com.baidu.image.imageloader.SimpleLoadListener;

class StickerLoadListener extends SimpleLoadListener {
	final ShowStickerRunnable runnable;

	StickerLoadListener(ShowStickerRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onLoadComplete(String imageUri, View view, @Nullable ImageResult loadedImage, Object tag) {
		ImageLoaderFacade.displayImage("file://" + runnable.operation.filter.getImagePath(),
				runnable.operation.controller.stickerView, false);
	}
}
