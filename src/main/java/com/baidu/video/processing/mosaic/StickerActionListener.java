/*
 * Forwards sticker view callbacks to the activity. A sticker change refreshes the frame list,
 * while selection and deselection do nothing.
 */
package com.baidu.video.processing.mosaic;

class StickerActionListener implements VideoStickerView.StickerViewCallback {

	final VideoMosaicActivity activity;

	StickerActionListener(VideoMosaicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStickerChanged() {
		activity.refreshFrameList();
	}

	@Override
	public void onStickerSelected() {

	}

	@Override
	public void onStickerDeselected() {

	}

}
