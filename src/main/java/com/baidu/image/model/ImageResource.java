package com.baidu.image.model;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.IOException;

/**
 * A loaded image with its path, size kind, position and whether its bitmap may be recycled.
 */
public class ImageResource implements Closeable {

    private String path;
    private Bitmap bitmap;
    private int size;
    private int index;
    private boolean recyclable;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isRecyclable() {
        return recyclable;
    }

    public void setRecyclable(boolean recyclable) {
        this.recyclable = recyclable;
    }

    /**
     * Drops the bitmap, recycling it first when that is allowed.
     */
    @Override
    public void close() throws IOException {
        if (bitmap != null && recyclable) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
