/*
 * Background operation that renders one filter through ProcessingHelper.applyFilter, then posts a
 * ShowStickerRunnable with the resulting file to the sticker controller's handler for display. The
 * isGif flag only chooses the toast message shown when no usable file comes back.
 */
package com.baidu.image.imageprocessing.controller;

import com.baidu.image.framework.operation.SingleReplaceOperation;
import com.baidu.image.imageprocessing.helper.ProcessingHelper;
import com.baidu.image.imageprocessing.model.FilterItem;

import java.io.File;

class LoadStickerOperation extends SingleReplaceOperation {
	final StickerFilterController controller;
	final FilterItem filter;
	final boolean isGif;

	LoadStickerOperation(StickerFilterController controller, FilterItem filter, boolean isGif) {
		this.controller = controller;
		this.filter = filter;
		this.isGif = isGif;
	}

	@Override
	public String getKey() {
		return "SingleDisturbOperation";
	}

	@Override
	protected boolean doWork() {
		File file = ProcessingHelper.applyFilter(filter);
		StickerFilterController.handler.post(new ShowStickerRunnable(this, file));
		return true;
	}
}
