/*
 * Shows processed face frames on a SurfaceHolder using two HandlerThreads. submitFrame keeps only
 * the newest frame in one slot; while running, a tick on the choreographer thread every 10 ms
 * hands that frame to the draw thread. The draw thread cuts a square face bitmap out of the
 * pixels, stretches it onto the surface, updates the fps measure, keeps the last bitmap and its
 * data for PhotoSaver, and can also pass the frame to MediaEncoder. Call setSurfaceHolder before
 * start, since drawing locks its canvas.
 */
package com.baidu.faceu.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.baidu.faceu.encode.MediaEncoder;
import com.baidu.faceu.util.LogUtil;
import com.baidu.faceu.widget.FaceView;

import java.util.Calendar;

public class FrameRenderer {
    private static final String TAG = FrameRenderer.class.getSimpleName();

    private static FrameRenderer instance;
    private SurfaceHolder surfaceHolder;

    /**
     * Timestamp of the last frame taken for drawing; submitFrame drops a frame whose timestamp is
     * not newer, so a repeat of 1000 after 1000 is ignored.
     */
    private long lastTimestamp = 0;
    /**
     * frameTimes holds draw times, newest in slot 0, with -1 marking an empty slot. With 11 slots,
     * fps is measured over up to 11 frame intervals.
     */
    private long[] frameTimes = new long[11];
    private float fps = 0;
    /**
     * One slot only: a newer submission replaces a frame not yet taken, so frames are dropped
     * rather than queued.
     */
    private FrameData pendingFrame;
    /**
     * When true, every drawn frame is also copied and sent to MediaEncoder.
     */
    private boolean saveFrames = false;
    private volatile boolean running = false;
    /**
     * These four fields are package-private so PhotoSaver can read them; the draw thread writes
     * them and the saver thread reads them.
     */
    Bitmap lastBitmap;
    int[] lastLandmarks;
    int lastFaceSize;
    int lastRowStride;

    private HandlerThread choreographerThread = new HandlerThread("choreographer_thread");
    /**
     * Ticks and draws run on separate loopers, so the tick loop keeps polling while a draw is in
     * progress; the what value decides which case runs, and each value is sent only to its own
     * handler.
     */
    private RenderHandler tickHandler;

    private HandlerThread drawThread;
    private RenderHandler drawHandler;

    private FrameRenderer() {
        choreographerThread.start();
        tickHandler = new RenderHandler(choreographerThread.getLooper());

        drawThread = new HandlerThread("draw_thread");
        drawThread.start();
        drawHandler = new RenderHandler(drawThread.getLooper());
    }

    public synchronized static FrameRenderer getInstance() {
        if (null == instance) {
            instance = new FrameRenderer();
        }

        return instance;
    }

    /**
     * index is the oldest filled slot, so fps = index + 1 intervals over the time since that frame.
     * Example: index 9 and the oldest entry 500 ms ago gives 10 * 1000 / 500 = 20 fps. With only
     * one earlier frame, index is 0 and fps is measured over one interval.
     */
    private void recordFrameTime() {
        int index = -1;
        for (int i = frameTimes.length - 1; i >= 0; i--) {
            if (frameTimes[i] != -1) {
                index = i;
                break;
            }
        }

        // Right after start every slot is -1, so the first drawn frame computes no fps. If no time
        // has passed since the oldest frame, the float division gives Infinity rather than
        // throwing.
        if (-1 != index) {
            long timeNow = Calendar.getInstance().getTimeInMillis();
            fps = ((float)(index + 1) * 1000 / (timeNow - frameTimes[index]));
            LogUtil.log(TAG, String.format("the fps is %1.1f", fps));
        }

        // Shifts every entry one slot older, dropping the oldest, so slot 0 can take the current
        // time.
        for (int i = frameTimes.length - 1; i > 0; i--) {
            frameTimes[i] = frameTimes[i - 1];
        }
        frameTimes[0] = Calendar.getInstance().getTimeInMillis();
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void start() {
        running = true;
        // The first tick starts the self-rescheduling loop; the history is reset so fps is
        // measured only from frames drawn after this start.
        tickHandler.sendEmptyMessage(1);

        for (int i = 0; i < frameTimes.length; i++) {
            frameTimes[i] = -1;
        }
    }

    /**
     * A draw message already handed to drawHandler is not removed and still runs after stop.
     */
    public void stop() {
        // Clears the running flag and removes every queued tick, so no tick reschedules the loop.
        running = false;
        tickHandler.removeMessages(1);
    }

    /**
     * Carries one frame from submitFrame to the draw thread; the arrays are kept by reference.
     */
    public static class FrameData {
        public int[] pixels;
        public int faceSize;
        public int rowStride;
        public int rotation;
        public long timestamp;
        public int[] landmarks;

        public FrameData(int[] pixels, int faceSize, int rowStride, int rotation, long timestamp, int[] landmarks) {
            this.pixels = pixels;
            this.faceSize = faceSize;
            this.rowStride = rowStride;
            this.rotation = rotation;
            this.timestamp = timestamp;
            this.landmarks = landmarks;
        }
    }

    public void submitFrame(int[] pixels, int faceSize, int rowStride, int rotation, long timestamp, int[] landmarks) {
        if (timestamp > lastTimestamp) {
            pendingFrame = new FrameData(pixels, faceSize, rowStride, rotation, timestamp, landmarks);
        }
    }

    public void savePicture(final FaceView.LogCallback logCallback) {
        // Each call saves on a new thread, using whatever frame was drawn last.
        Thread saver = new Thread(new PhotoSaver(this, logCallback));
        saver.start();
    }

    private class RenderHandler extends Handler {

        public RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    // Hands the pending frame to the draw thread and clears the slot, so each
                    // frame is drawn at most once.
                    if (null != pendingFrame) {
                        Message newMsg = drawHandler.obtainMessage(2, pendingFrame);
                        pendingFrame = null;

                        drawHandler.sendMessage(newMsg);
                    }
                    if (running) {
                        tickHandler.sendEmptyMessageDelayed(1, 10);
                    }
                    break;
                }
                case 2: {
                    FrameData data = (FrameData) msg.obj;
                    lastTimestamp = data.timestamp;
                    long now1 = Calendar.getInstance().getTimeInMillis();
                    // The pixels are read as rows of faceSize, and the offset skips half of the
                    // extra rows to centre the square. Example: faceSize 200 and rowStride 300
                    // give offset 200 * 100 / 2 = 10000, that is 50 rows, and the array needs at
                    // least 50000 entries or createBitmap throws.
                    Bitmap bitmap = Bitmap.createBitmap(data.pixels, data.faceSize * (data.rowStride - data.faceSize) / 2,
                            data.faceSize, data.faceSize, data.faceSize, Bitmap.Config.ARGB_8888);
                    long now2 = Calendar.getInstance().getTimeInMillis();
                    LogUtil.log(TAG, "the time consumed for create bitmap is " + (now2 - now1));
                    lastBitmap = bitmap;
                    lastLandmarks = data.landmarks;
                    lastFaceSize = data.faceSize;
                    lastRowStride = data.rowStride;

                    // lockCanvas returns null when no surface is available; the frame is then not
                    // shown, but it still becomes the last bitmap and can still be encoded.
                    Canvas canvas = surfaceHolder.lockCanvas();
                    if (null != canvas) {
                        Rect src = new Rect(0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1);
                        // The whole bitmap is stretched onto the whole canvas without keeping its
                        // aspect ratio.
                        Rect dst = new Rect(0, 0, canvas.getWidth() - 1, canvas.getHeight() - 1);
                        long now3 = Calendar.getInstance().getTimeInMillis();
                        canvas.drawBitmap(bitmap, src, dst, null);
                        // Only frames actually posted to the surface count towards fps.
                        recordFrameTime();
                        long now4 = Calendar.getInstance().getTimeInMillis();
                        LogUtil.log(TAG, "the time consumed for drawbitmap is " + (now4 - now3));
                        surfaceHolder.unlockCanvasAndPost(canvas);
                        LogUtil.log(TAG, "draw delay " + (Calendar.getInstance().getTimeInMillis() - data.timestamp));
                    }

                    if(saveFrames) {
                        //saving the last frame
                        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(),
                                bitmap.getHeight(), bitmap.getConfig());
                        Canvas bitmapCanvas = new Canvas(copy);
                        // Copy the bitmap into the new one
                        bitmapCanvas.drawBitmap(bitmap, 0, 0, null);
                        // The copy's pixels are read into a row-major array whose row stride
                        // equals the width, for the encoder.
                        int[] answers = new int[copy.getWidth() * copy.getHeight()];
                        copy.getPixels(answers, 0, copy.getWidth(), 0, 0, copy.getWidth(),
                                copy.getHeight());
                        MediaEncoder.getInstance().encodeFrame(answers, copy.getWidth(), copy.getHeight(),
                                data.rotation, data.timestamp);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
