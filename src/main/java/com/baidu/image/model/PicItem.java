package com.baidu.image.model;

/**
 * A thumbnail to show in a row: its URL and size.
 */
public class PicItem {

    private String url;
    private int width;
    private int height;

    public PicItem(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }
}
