/*
 * Holds the values for one sticker that the native sticking step reads; VideoUploadTask fills the
 * path, the frame range, the scaled width and the position for each sticker.
 */
package com.baidu.image.videoutils;

/**
 * One sticker image laid over a video: its file, its frame range, its scaled width, its position
 * and its rotation in degrees.
 */
public class StickElement {
    private String path;
    /**
     * Frame bounds and scaled width start at -1 until set; VideoUploadTask sets both frame bounds
     * as an inclusive range, e.g. 20 to 39.
     */
    private int startFrame = -1;
    private int endFrame = -1;
    private int scaleW = -1;
    /**
     * x and y are the top-left corner in video pixels, as VideoUploadTask computes them.
     */
    private int x;
    private int y;
    private int rotate;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    public int getScaleW() {
        return scaleW;
    }

    public void setScaleW(int scaleW) {
        this.scaleW = scaleW;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getRotate() {
        return rotate;
    }
}
