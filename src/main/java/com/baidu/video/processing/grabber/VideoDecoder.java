package com.baidu.video.processing.grabber;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Decodes the video track of a file onto the grabber's surface. Before each frame is rendered a
 * token is taken from the deque; the frame listener puts one back for every frame it has handled,
 * so only one frame is ever waiting on the surface.
 */
@TargetApi(16)
class VideoDecoder {

    private static final long TIMEOUT_US = 10000L;

    private final String path;
    private final Surface surface;
    private final LinkedBlockingDeque deque;
    private MediaExtractor extractor;
    private MediaCodec codec;

    VideoDecoder(String path, Surface surface, LinkedBlockingDeque deque) {
        this.path = path;
        this.surface = surface;
        this.deque = deque;
    }

    /**
     * Returns false when the file has no video track or no decoder takes it.
     */
    boolean prepare() {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, surface, null, 0);
                    codec.start();
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e("VideoDecoder", "prepare failed: " + path, e);
        }
        return false;
    }

    /**
     * Frames are stored as decoded; no mirroring is applied to them.
     */
    boolean isMirrored() {
        return false;
    }

    /**
     * Renders the frames from startMs up to endMs; earlier frames (from the key frame before
     * startMs) are decoded but dropped.
     */
    void decode(long startMs, long endMs) {
        long startUs = startMs * 1000L;
        long endUs = endMs * 1000L;
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        while (!outputDone) {
            if (!inputDone) {
                int inputIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                if (inputIndex >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffers()[inputIndex], 0);
                    if (size < 0 || extractor.getSampleTime() > endUs) {
                        codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(inputIndex, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int outputIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (outputIndex >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                }
                boolean render = info.size > 0 && info.presentationTimeUs >= startUs
                        && info.presentationTimeUs <= endUs;
                if (render) {
                    try {
                        deque.take();
                    } catch (InterruptedException e) {
                        outputDone = true;
                        render = false;
                    }
                }
                codec.releaseOutputBuffer(outputIndex, render);
            }
        }
    }

    void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                Log.e("VideoDecoder", "stop failed", e);
            }
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
