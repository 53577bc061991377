/*
 * Describes a sticker to add: names, file paths, resource id and region.
 */
package com.baidu.video.processing.mosaic;

public class StickerSpec {
    String name;
    String sourcePath;
    String path;
    int resourceId = -1;

    StickerBounds region;
}
