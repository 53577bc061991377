package com.baidu.image.videoutils;

/**
 * The part of the video frame kept by ffmpeg's crop filter: width, height and top-left corner.
 */
public class CropRect {
    public int x;
    public int y;
    public int w;
    public int h;
}
