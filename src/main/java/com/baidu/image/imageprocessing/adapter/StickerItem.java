/*
 * Plain holder for one sticker entry; kind 1 marks text stickers, and any other value is treated
 * as an image sticker.
 */
package com.baidu.image.imageprocessing.adapter;

import com.baidu.image.imageprocessing.sticker.TextDesc;

public class StickerItem {
    public String path;
    public String thumbPath;
    public int rotate = 0;
    public int type = 0;
    public int kind = 0;
    public TextDesc[] textDescs;
}
