/*
 * Encoding mode a session is built with; RecordSessionManager acts on IMAGE and FFMPEG.
 */
package com.baidu.image.birecorder.encoder;

/**
 * MediaRecorder使用的编码方式.
 */
public enum EncoderType {

    IMAGE, FFMPEG, MEDIACODEC
}
