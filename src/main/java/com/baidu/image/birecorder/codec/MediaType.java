/*
 * Lists the two encoding choices, FFMPEG and IMAGE, that PixelSink's builder can store.
 */
package com.baidu.image.birecorder.codec;

/**
 * PixelSink的编码方式.
 */
public enum MediaType {
    FFMPEG, IMAGE
}
