package com.baidu.faceu.face;

import com.baidu.faceu.util.FaceProcessor;
import com.baidu.faceu.util.LogUtil;
import com.example.myapp.FaceData;

/**
 * One frame-processing thread. A submitted camera frame is turned into ARGB, its face is found and
 * changed, and the result goes to FrameRenderer. A frame submitted while one waits replaces it.
 */
class FaceWorker extends Thread {
    private static final String TAG = FaceWorker.class.getSimpleName();

    private byte[] pendingImage;
    private int width;
    private int height;
    private int rotation;
    private long timestamp;
    private volatile boolean working = false;
    private long idleSince = System.currentTimeMillis();

    FaceWorker(int index) {
        super("face_worker_" + index);
    }

    synchronized void submit(byte[] image, int width, int height, int rotation) {
        this.pendingImage = image;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestamp = System.currentTimeMillis();
        notify();
    }

    /**
     * Busy while a frame is being processed or one is waiting.
     */
    synchronized boolean isBusy() {
        return working || pendingImage != null;
    }

    boolean isWorking() {
        return working;
    }

    /**
     * Milliseconds since this worker last finished a frame, 0 while it works.
     */
    long getIdleTime() {
        return working ? 0 : System.currentTimeMillis() - idleSince;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            byte[] image;
            int frameWidth;
            int frameHeight;
            int frameRotation;
            long frameTime;
            synchronized (this) {
                while (pendingImage == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                image = pendingImage;
                pendingImage = null;
                frameWidth = width;
                frameHeight = height;
                frameRotation = rotation;
                frameTime = timestamp;
                working = true;
            }
            try {
                process(image, frameWidth, frameHeight, frameRotation, frameTime);
            } catch (Exception e) {
                LogUtil.log(TAG, "process frame failed: " + e);
            } finally {
                working = false;
                idleSince = System.currentTimeMillis();
                synchronized (FaceWorker.class) {
                    FaceWorker.class.notifyAll();
                }
            }
        }
    }

    private void process(byte[] image, int frameWidth, int frameHeight, int frameRotation, long frameTime) {
        // The frame is turned upright, so width and height swap.
        int[] pixels = new int[frameWidth * frameHeight];
        FaceProcessor.yuvToRgb(pixels, image, frameRotation, frameWidth, frameHeight);
        FaceData data = new FaceData(frameWidth, frameHeight, pixels);
        int[] landmarks = null;
        if (FaceProcessor.detectFace(data)) {
            landmarks = data.getLandMarks();
            FaceProcessor.changeFace(data.getBmpARGB(), landmarks, frameWidth, frameHeight);
        }
        FrameRenderer.getInstance().submitFrame(data.getBmpARGB(), frameWidth, frameHeight,
                frameRotation, frameTime, landmarks);
    }
}
