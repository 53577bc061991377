/*
 * A plain holder of sticker fields; resId starts at -1, not 0.
 */
package com.baidu.video.processing.mosaic;

public class StickerData {
    int resId = -1;
    TextDesc text;
    String fontName;
    String extra;

    String path;
}
