package com.baidu.image.imageprocessing.model;

/**
 * One picked picture in the header strip: its file, its thumbnail file and whether it is the one
 * being edited.
 */
public class ImageItem {
    public String path;
    public String thumbPath;
    public boolean selected;
}
