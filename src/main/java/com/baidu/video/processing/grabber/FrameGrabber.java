/*
 * Decodes a time range of the current part's video onto a surface texture, reads each frame back
 * into pooled bitmaps, and saves the kept frames as numbered files. The constructor needs a
 * current part in ProcessingState. setPath and setFrameSize must come before grabFrames, and
 * initTexture must be posted before it so its task runs first on the private handler thread.
 * GrabRunnable decodes on its own thread, FrameListener handles each frame, and SaveFrameTask
 * writes the files on the executor. grabFrames ends by releasing everything and quitting the
 * handler thread.
 */
package com.baidu.video.processing.grabber;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.util.CacheManager;
import com.baidu.video.processing.util.FrameCache;
import com.baidu.video.processing.operation.ExtractVideoFramesProcess;
import com.baidu.video.processing.egl.GrabberBackend;
import com.baidu.video.processing.model.VideoPart;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

public class FrameGrabber {
    /**
     * Shared by all grabbers. It runs SaveFrameTask, so file writes happen off the frame callback,
     * up to ten at a time.
     */
    static ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Holds the ten bitmaps made by setFrameSize. FrameListener takes one per frame, and the
     * bitmap comes back after it is dropped or saved, so take blocks once ten frames are waiting
     * to be saved.
     */
    LinkedBlockingDeque<Bitmap> bitmapPool;
    GrabberBackend backend = null;
    VideoDecoder decoder;
    Bitmap currentFrame = null;
    int frameOffset;
    int maxFrames;
    private Handler handler = null;
    String framesDir;
    String path = null;
    FrameSampler sampler;
    int width = 1920;
    int height = 1080;
    int textureId = 10001;
    SurfaceTexture surfaceTexture;
    Surface surface;
    HandlerThread thread = null;
    /**
     * lock and grabDone form the handshake between GrabRunnable and the waiting grabFrames caller.
     */
    Object lock = new Object();
    boolean grabDone = false;
    VideoPart part;

    class FrameSampler {
        int interval = 0;
        int sampled = 0;
        int maxSamples = 0;

        // Drops evenly spaced frames so that only about maxFrames + 1 frames are saved
        FrameSampler() {
            // At 30 fps over 2000 ms, total is 60. With maxFrames 20, maxSamples is 39 and
            // interval is 60 / 39 = 1, so indexes 1 to 39 are dropped and 21 frames are kept.
            int total = (int) (FrameGrabber.this.part.getVideoInfo().frameRate
                    * (FrameGrabber.this.part.getEndMs() - FrameGrabber.this.part.getStartMs()) * 1.0 / 1000.0);
            this.maxSamples = total - FrameGrabber.this.maxFrames - 1;
            if (this.maxSamples > 0) {
                this.interval = total / this.maxSamples;
            }
        }

        /**
         * Returns false for a frame to drop, and index 0 is always kept. With total 60 and
         * maxFrames 50, maxSamples is 9 and interval is 6, so frames 6, 12, ..., 54 are dropped.
         */
        public boolean shouldSaveFrame(int index) {
            if (this.interval > 0 && this.sampled < this.maxSamples && index > 0 && index % this.interval == 0) {
                this.sampled++;
                return false;
            }
            return true;
        }
    }

    public FrameGrabber() {
        this.backend = new GrabberBackend();
        this.thread = new HandlerThread("FrameGrabber");
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
        this.part = ProcessingState.getCurrentPart();
        this.frameOffset = this.part.getStartFrame();
        this.maxFrames = this.part.getFrameCount();
        this.framesDir = CacheManager.getInstance().getFramesDir(this.part);
        this.sampler = new FrameSampler();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFrameSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.backend.setSize(width, height);
        // The pool is rebuilt on each call, which replaces any earlier bitmaps.
        this.bitmapPool = new LinkedBlockingDeque<>();
        for (int i = 0; i < 10; i++) {
            this.bitmapPool.push(Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888));
        }
    }

    public void initTexture() {
        this.handler.post(new InitTextureTask(this));
    }

    public void stopGrabbing() {
        this.handler.post(new StopGrabTask(this));
    }

    public void grabFrames(long startMs, long endMs) {
        if (this.path == null || this.path.isEmpty()) {
            throw new RuntimeException("Illegal State");
        }
        this.handler.post(new GrabTask(this, startMs, endMs));
        synchronized (this.lock) {
            try {
                // Blocks the caller until GrabRunnable sets grabDone and notifies. Calling this on
                // the handler thread would stop GrabTask from ever running.
                while (!this.grabDone) {
                    this.lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            // The one-second pause gives save tasks still queued on the executor time to run
            // before missing frames are filled in.
            Thread.sleep(1000);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        // Skipped after a cancel, when the part is no longer current. The teardown below runs in
        // either case.
        if (ProcessingState.isCurrentPart(this.part)) {
            FrameCache.getInstance().fillMissingFrames(this.part);
            ExtractVideoFramesProcess.post(this.part, this.part.getEndMs(), true);
        }
        this.decoder.release();
        this.surfaceTexture.release();
        this.surface.release();
        this.bitmapPool.clear();
        // Posts StopGrabTask, which quits the handler thread, so no task posted later will run.
        stopGrabbing();
    }

    @SuppressLint({"SdCardPath"})
    public void startGrabbing(long startMs, long endMs) {
        // This token deque is handed to the decoder. It starts with one token, and FrameListener
        // pushes another after each frame it handles.
        final LinkedBlockingDeque<Integer> q = new LinkedBlockingDeque<>();
        q.push(Integer.valueOf(1));
        int frameTexture = this.backend.createTexture();
        this.surfaceTexture = new SurfaceTexture(frameTexture);
        this.surface = new Surface(this.surfaceTexture);
        this.surfaceTexture.setOnFrameAvailableListener(new FrameListener(this, q, frameTexture));
        new Thread(new GrabRunnable(this, q, startMs, endMs)).start();
    }
}
