/*
 * Runnable reporting the drag box's clip range to its listener: floored leftPoints[2] as start,
 * floored rightPoints[0] as end.
 */
package com.baidu.video.processing;

class DragBoxNotifier implements Runnable {

	DragBoxNotifier(VideoClipDragBox dragBox) {
		this.dragBox = dragBox;
	}

	@Override
	public void run() {
		dragBox.dragListener.onClipRangeChanged((float) Math.floor(dragBox.leftPoints[2]), (float) Math.floor(dragBox.rightPoints[0]));
	}

	final VideoClipDragBox dragBox;
}
