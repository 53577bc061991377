/*
 * Event passed between mosaic components: a numeric code plus an optional payload.
 */
package com.baidu.video.processing.mosaic;

public class MosaicMessage {

	int what;

	Object data;

	public MosaicMessage(int what) {
		this.what = what;
	}
}
