/*
 * Renders camera frames offscreen on a dedicated looper thread and hands each one to PixelSink as
 * an RGBA byte buffer. startRecording launches the thread and blocks on lock until run has built
 * the EncoderHandler. It then posts the config, so prepareEncoder builds the EGL core, window
 * surface, filter renderer and AR tracker on that thread. Public methods only post messages, and
 * the handle methods run on the encoder thread, so GL state is touched from one thread.
 * stopRecording queues a release followed by a quit, and run clears the shared flags once the loop
 * ends so a later startRecording can start a new thread.
 */
package com.baidu.image.ar.video;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.image.ar.ArTracker;
import com.baidu.image.birecorder.filter.FilterFactory;
import com.baidu.image.birecorder.filter.type.FilterType;
import com.baidu.image.birecorder.media.PixelSink;
import com.baidu.image.birecorder.render.FilterRenderer;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLContext;

public class TextureMovieEncoder implements Runnable {
    protected static final int MSG_START_RECORDING = 0;
    protected static final int MSG_STOP_RECORDING = 1;
    protected static final int MSG_MATRIX_POINT = 2;
    protected static final int MSG_FRAME_AVAILABLE = 3;
    protected static final int MSG_SET_TEXTURE_ID = 4;
    protected static final int MSG_UPDATE_SHARED_CONTEXT = 6;
    protected static final int MSG_UPDATE_FILTER = 7;
    protected static final int MSG_QUIT = 8;
    private static final String TAG = "TextureMovieEncoder";
    /**
     * Guards recording, threadReady and the handover of handler between the caller and the encoder
     * thread; run notifies on it once the handler exists.
     */
    private final Object lock = new Object();
    private volatile EncoderHandler handler;
    private int width = 480;
    private int height = 640;
    private Context context;
    private boolean threadReady;
    private boolean recording;
    private int frameCount;
    private int textureId;
    private RecordConfig config;
    private EglCore eglCore;
    private EglWindowSurface surfaceRenderer;
    private SurfaceTexture surfaceTexture;
    private FilterRenderer filterRenderer;
    private ByteBuffer pixelByteBuffer;
    private byte[] pixelBuffer;
    /**
     * Read by handleFrame on the encoder thread; while it is false, frames are dropped without
     * drawing or reading pixels.
     */
    private volatile boolean recordingEnabled = false;
    /**
     * A value set before startRecording is what prepareEncoder builds the first renderer with, and
     * handleUpdateFilter keeps it in step with later changes.
     */
    private FilterType filter;
    private ArTracker arTracker;

    public TextureMovieEncoder(Context context) {
        this.context = context;
    }

    public void setRecordingEnabled(boolean recordingEnabled) {
        this.recordingEnabled = recordingEnabled;
    }

    public void startRecording(RecordConfig config) {
        Log.d(TAG, "Encoder: startRecording()");
        synchronized (lock) {
            // A second call while a thread is alive only logs and returns, so the running thread
            // keeps its original config.
            if (recording) {
                Log.w(TAG, "Encoder thread already running");
                return;
            }
            recording = true;
            new Thread(this, "TextureMovieEncoder").start();
            // The loop guards against spurious wakeups; handler is assigned just before
            // threadReady is set, so the send below needs this wait. Interrupts are swallowed and
            // the wait resumes.
            while (!threadReady) {
                try {
                    lock.wait();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
        }
        // Sent outside the lock; the encoder thread runs prepareEncoder with this config before
        // any message this caller posts afterwards.
        handler.sendMessage(handler.obtainMessage(MSG_START_RECORDING, config));
    }

    /**
     * Must be called between startRecording and thread exit; handler is null outside that window.
     */
    public void sendPoint(float x, float y) {
        PointF pointF = new PointF(x, y);
        handler.sendMessage(handler.obtainMessage(MSG_MATRIX_POINT, pointF));
    }

    public void stopRecording() {
        // Queue order makes releaseEncoder run on the encoder thread before the looper quits, so
        // GL objects are freed on the thread that owns them.
        handler.sendMessage(handler.obtainMessage(MSG_STOP_RECORDING));
        handler.sendMessage(handler.obtainMessage(MSG_QUIT));
    }

    public boolean isRecording() {
        synchronized (lock) {
            return recording;
        }
    }

    public void updateSharedContext(EGLContext sharedContext) {
        handler.sendMessage(handler.obtainMessage(MSG_UPDATE_SHARED_CONTEXT, sharedContext));
    }

    public void setFilter(FilterType filter) {
        this.filter = filter;
    }

    public void updateFilter(FilterType filterType) {
        EncoderHandler currentHandler;
        // The handler is copied under the lock, so run cannot clear it between the readiness check
        // and the send; calls made before the thread is ready are dropped, not queued.
        synchronized (lock) {
            if (!threadReady) {
                return;
            }
            currentHandler = handler;
        }
        currentHandler.sendMessage(currentHandler.obtainMessage(MSG_UPDATE_FILTER, filterType));
    }

    public void onFrameAvailable(float[] texMatrix, long timestampNanos, int txid, float[] arMatrix) {
        EncoderHandler currentHandler;
        synchronized (lock) {
            if (!threadReady) {
                return;
            }
            currentHandler = handler;
        }
        // Frames with a zero timestamp are rejected before queuing; handleFrame stamps the pixels
        // with the wall clock instead of this value.
        if (timestampNanos == 0) {
            Log.w(TAG, "HEY: got SurfaceTexture with timestamp of zero");
            return;
        }
        currentHandler.sendMessage(currentHandler.obtainMessage(MSG_FRAME_AVAILABLE, 0, 0,
                new FrameData(texMatrix, txid, arMatrix, timestampNanos)));
    }

    public void setTexture(int id) {
        synchronized (lock) {
            if (!threadReady) {
                return;
            }
        }
        // The texture id travels in arg1 with no object payload.
        handler.sendMessage(handler.obtainMessage(MSG_SET_TEXTURE_ID, id, 0, null));
    }

    @Override//Runnable
    public void run() {
        // A looper must exist on this thread before the handler is created, because the Handler
        // binds to the calling thread's looper.
        Looper.prepare();
        synchronized (lock) {
            handler = new EncoderHandler(this);
            threadReady = true;
            lock.notify();
        }
        // Blocks here, dispatching messages, until MSG_QUIT calls quit.
        Looper.loop();

        Log.d(TAG, "Encoder thread exiting");
        // Clearing these after the loop ends lets startRecording launch a new thread.
        synchronized (lock) {
            recording = false;
            threadReady = false;
            handler = null;
        }
    }

    private void handleStartRecording(RecordConfig config) {
        Log.d(TAG, "handleStartRecording " + config);
        prepareEncoder(config);
    }

    private void handleFrame(FrameData frameData) {
        if (recordingEnabled) {
            // The filtered camera texture is drawn first, then the AR overlay on top when the
            // frame carried a texture id other than -1 and a projection matrix.
            filterRenderer.drawFrame(textureId, frameData.texMatrix);
            if (frameData.textureId != -1 && frameData.projMatrix != null) {
                arTracker.drawFrame(frameData.textureId, frameData.projMatrix);
            }
            long presentTime = System.currentTimeMillis();
            // Rewinds the buffer so each read fills it from the start; it holds width*height*4
            // bytes, for example 480x640 gives 1,228,800 bytes of RGBA.
            pixelByteBuffer.position(0);
            // Reads back from the surface that prepareEncoder or handleUpdatedSharedContext made
            // current on this thread.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelByteBuffer);
            PixelSink.getInstance().onPixelFrame(pixelByteBuffer, System.currentTimeMillis());
            frameCount++;
        }
    }

    private void handleStopRecording() {
        Log.d(TAG, "handleStopRecording");
        releaseEncoder();
    }

    private void handleMatrixPoint(PointF pointF) {
        Log.d(TAG, "handleSaleMVPMatrix ");

        filterRenderer.scale(pointF.x, pointF.y);
        // Scales by the point from sendPoint, then applies a config rotation of 0 as 180; any
        // other value is passed through unchanged.
        if (config.rotation == 0) {
            filterRenderer.setRotation(180);
        } else {
            filterRenderer.setRotation(config.rotation);
        }

    }

    private void handleSetTexture(int id) {
        Log.d(TAG, "handleSetTexture " + id);
        textureId = id;
    }

    /**
     * Tears down the EGL surface and core and recreates them sharing the new context.
     */
    private void handleUpdatedSharedContext(EGLContext newSharedContext) {
        Log.d(TAG, "handleUpdatedSharedContext " + newSharedContext);
        // The surface and the filter's GL resources are released before the core they depend on.
        surfaceRenderer.releaseEglSurface();
        filterRenderer.release(false);
        eglCore.release();
        eglCore = new EglCore(newSharedContext, 1);

        surfaceRenderer.recreate(eglCore);
        surfaceRenderer.makeCurrent();
        // The renderer is rebuilt only after makeCurrent, using the current filter, so any GL
        // setup it does happens in the new context.
        filterRenderer = new FilterRenderer(FilterFactory.createFilter(filter, context));
    }

    private void prepareEncoder(RecordConfig config) {
        Log.d(TAG, "prepareEncoder ");
        this.config = config;
        // The EGL window surface renders into this surface texture; it is sized to the config so
        // that glReadPixels with width and height covers the full frame.
        surfaceTexture = new SurfaceTexture(10001);
        // Config dimensions replace the 480x640 defaults and size both the surface and the pixel
        // buffer, so they must be set before the allocations below.
        width = this.config.width;
        height = this.config.height;
        surfaceTexture.setDefaultBufferSize(width, height);

        pixelBuffer = new byte[width * 4 * height];
        pixelByteBuffer = ByteBuffer.wrap(pixelBuffer);

        // The core shares the config's EGL context, which lets textures from that context, such as
        // textureId, be drawn here.
        eglCore = new EglCore(config.eglContext, 1);
        surfaceRenderer = new EglWindowSurface(eglCore, surfaceTexture, true);
        surfaceRenderer.makeCurrent();
        filterRenderer = new FilterRenderer(FilterFactory.createFilter(filter, context));
        arTracker = new ArTracker();
    }

    private void handleUpdateFilter(FilterType filterType) {
        Log.d(TAG, "handleUpdateFilter ");
        // Skipped before prepareEncoder has built a renderer and when the type is unchanged; the
        // field changes only on a swap, so a later shared-context rebuild keeps the new filter.
        if (filterRenderer != null && filterType != filter) {
            filterRenderer.setFilter(FilterFactory.createFilter(filterType, context));
            filter = filterType;
        }
    }

    private void releaseEncoder() {
        Log.d(TAG, "releaseEncoder ");
        // Each step null-checks and clears its field, so a second call does nothing; the EGL core
        // goes last because the surface and the renderers depend on it.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // Setting -1 marks the texture as deleted so it is not deleted twice.
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        if (surfaceRenderer != null) {
            surfaceRenderer.release();
            surfaceRenderer = null;
        }
        if (filterRenderer != null) {
            filterRenderer.release(false);
            filterRenderer = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    private static class FrameData {
        public final float[] texMatrix;
        public final float[] projMatrix;
        public final long timestamp;
        public final int textureId;

        public FrameData(float[] texMatrix, int textureId, float[] projMatrix, long timestamp) {
            this.texMatrix = texMatrix;
            this.textureId = textureId;
            this.projMatrix = projMatrix;
            this.timestamp = timestamp;
        }
    }

    private static class EncoderHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding the encoder alive; messages that
         * arrive after it is collected are logged and dropped.
         */
        private WeakReference<TextureMovieEncoder> encoderRef;

        public EncoderHandler(TextureMovieEncoder encoder) {
            encoderRef = new WeakReference<>(encoder);
        }

        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            Object obj = message.obj;
            TextureMovieEncoder encoder = encoderRef.get();
            if (encoder == null) {
                Log.w(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_START_RECORDING:
                    encoder.handleStartRecording((RecordConfig) obj);
                    break;
                case MSG_STOP_RECORDING:
                    encoder.handleStopRecording();
                    break;
                case MSG_FRAME_AVAILABLE:
                    encoder.handleFrame((FrameData) obj);
                    break;
                case MSG_SET_TEXTURE_ID:
                    encoder.handleSetTexture(message.arg1);
                    break;
                case MSG_UPDATE_SHARED_CONTEXT:
                    encoder.handleUpdatedSharedContext((EGLContext) message.obj);
                    break;
                case MSG_UPDATE_FILTER:
                    encoder.handleUpdateFilter((FilterType) message.obj);
                    break;
                case MSG_MATRIX_POINT:
                    encoder.handleMatrixPoint((PointF) obj);
                    break;
                case MSG_QUIT:
                    // Quitting ends Looper.loop in run, which then resets the shared flags.
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                    break;
                default:
                    // Only the constants above are handled; any other what value fails fast.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

}
