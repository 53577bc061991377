/*
 * Contract between the recording controllers and an encoding backend: lifecycle calls plus several
 * ways to feed frames or raw bytes, any of which an implementation may leave empty.
 */
package com.baidu.image.birecorder.encoder;

import java.nio.ByteBuffer;

public interface Encoder {


    /**
     * 开始编码
     */
    void start();

    /**
     * 暂停编码
     */
    void pause();

    /**
     * 继续编码
     */
    void resume();


    /**
     * 结束编码
     */
    void finish();


    /**
     * Contains data and a timestamp.
     */
    void addFrame(byte[] mmbuffer, long timestamp);
    
    void addImageFrame(byte[] buffer, long timestamp);
    
    void addBufferFrame(ByteBuffer buffer,long timestamp);

    void addRawData(byte[] data);

    void stop();


}
