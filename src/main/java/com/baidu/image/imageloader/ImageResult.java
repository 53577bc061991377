/*
 * Mutable result handed to load callbacks: the bitmap, its width and height, whether it came from
 * cache, and a caller tag. Setters store values as given, with no checks.
 */
package com.baidu.image.imageloader;

import android.graphics.Bitmap;

public class ImageResult {
    /**
     * Width and height are 0 and bitmap null until set.
     */
    private int width;

    private int height;

    private boolean fromCache;

    private Bitmap bitmap;

    private Object tag;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
