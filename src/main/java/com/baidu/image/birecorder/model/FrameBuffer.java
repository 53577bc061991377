/*
 * Holds one frame's bytes together with its width, height, stride, rotation and a ready flag,
 * reusing its byte array across frames of equal size.
 */
package com.baidu.image.birecorder.model;

public class FrameBuffer {
    private byte[] data;
    private int length;
    private int height;
    private int width;
    private int stride;
    private int rotation;
    private boolean ready;

    /**
     * Copies src into the owned array and reallocates only when the length differs, so frames of
     * the same size reuse one array. Returns false and keeps the old data for a null or empty src.
     */
    public boolean copyFrom(byte[] src) {
        if (src != null && src.length > 0) {
            if (data == null || data.length != src.length) {
                data = null;
                // length follows data.length only when copyFrom allocates; setData and setLength
                // change the two separately.
                length = src.length;
                data = new byte[length];
            }
            System.arraycopy(src, 0, data, 0, length);
            return true;
        }
        return false;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Stores the given array reference itself; later changes by the caller show through.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
