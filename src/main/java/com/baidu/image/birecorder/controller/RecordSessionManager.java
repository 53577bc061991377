/*
 * Process-wide holder of the current RecordSession. getInstance lazily builds one for the IMAGE
 * encoder type, and SessionBuilder.start replaces the instance with one built from the chosen
 * types. The add methods pass capture data to the session's encoder and do nothing when there is
 * no session, as after reset. isNoImage tells CameraRecorder whether to collect preview frames.
 */
package com.baidu.image.birecorder.controller;

import com.baidu.image.birecorder.config.FfmpegLog;
import com.baidu.image.birecorder.encoder.EncoderType;
import com.baidu.image.birecorder.util.DecodeBitmapManager;
import com.baidu.image.birecorder.util.FileUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RecordSessionManager {

    private static RecordSessionManager instance;
    String sessionId;

    private com.baidu.image.birecorder.model.RecordSession recording;
    /**
     * Starts true and turns false only when IMAGE is among the builder's types.
     */
    private boolean noImage = true;

    private RecordSessionManager(SessionBuilder builder) {
        initSession();

        // Each IMAGE or FFMPEG entry creates a session, so the last such type wins; MEDIACODEC
        // creates none and leaves recording null.
        for (EncoderType type : builder.types) {
            if (type == EncoderType.IMAGE) {
                recording = new com.baidu.image.birecorder.model.RecordSession(
                        sessionId, FfmpegLog.getLogDir() + sessionId, type);
                noImage = false;
            }
            if(type == EncoderType.FFMPEG){
                recording = new com.baidu.image.birecorder.model.RecordSession(
                        sessionId, FfmpegLog.getLogDir() + sessionId, type);
            }
        }
        // Empties the builder's list and sets it to null, so a builder serves one construction.
        builder.clear();
    }

    public static RecordSessionManager getInstance() {

        if (instance == null) {
            instance = new RecordSessionManager(
                    builder().addType(EncoderType.IMAGE));

        }
        return instance;
    }

    public static SessionBuilder builder() {
        return new SessionBuilder();
    }

    private void initSession() {
        // The current time in milliseconds, which also names the session directory under the log
        // directory.
        sessionId = String.valueOf(System.currentTimeMillis());
        File logDir = new File(FfmpegLog.getLogDir());
        if (!FileUtils.isFileUsable(logDir)) {
            logDir.mkdirs();
        }
    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        if (recording != null) {
            recording.close(true);
            recording.reset();
            DecodeBitmapManager.getInstance().recycleAll();
        }
    }

    /**
     * 暂停录制
     */
    public void pauseRecording() {
        if (recording != null) {
            recording.cleanup();
        }
    }

    public com.baidu.image.birecorder.model.RecordSession getRecording() {
        return recording;
    }

    /**
     * Returns the session's getTotalDuration value, or 0 when there is no session.
     */
    public int getFrameCount() {
        return recording == null ? 0 : recording.getTotalDuration();
    }

    public boolean isNoImage() {
        return noImage;
    }

    public void reset() {
        recording = null;
    }

    public void addFrame(byte[] data, long timestamp) {
        if (recording != null) {
            recording.getEncoder().addFrame(data, timestamp);
        }
    }

    public void addImageFrame(byte[] data, long timestamp) {
        if (recording != null) {
            // The encoder runs before incrementFrameCount, so it reads the count before the
            // increment as this frame's index: with a count of 5, the frame is indexed 5 and the
            // count then becomes 6.
            recording.getEncoder().addImageFrame(data, timestamp);
            recording.incrementFrameCount();
        }

    }

    public void addBufferFrame(ByteBuffer buffer, long timestamp) {
        if (recording != null) {
            recording.getEncoder().addBufferFrame(buffer, timestamp);
            recording.incrementFrameCount();
        }
    }

    /**
     * Unlike the frame methods, this leaves the frame count unchanged.
     */
    public void addRawData(byte[] data) {
        if (recording != null) {
            recording.getEncoder().addRawData(data);
        }
    }

    public static class SessionBuilder {

        List<EncoderType> types = new ArrayList<EncoderType>();

        SessionBuilder() {
        }

        public SessionBuilder addType(EncoderType type) {
            types.add(type);
            return this;
        }

        public void start() {
            instance = new RecordSessionManager(this);
        }
        public void clear(){
            types.clear();
            types = null;
        }
    }
}
