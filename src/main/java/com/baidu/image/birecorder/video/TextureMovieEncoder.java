/*
 * Runs a dedicated Looper thread that draws a texture into an offscreen window surface, reads each
 * frame back as RGBA pixels and hands them to RecordSessionManager. Public methods run on the
 * caller's thread and only post messages; the handle methods run on the encoder thread, which owns
 * all EGL and GL state. startRecording must come first: it starts the thread, waits for the
 * handler, then posts the config. stopRecording posts a release followed by a looper quit. Message
 * codes: 0 start, 1 stop, 2 scale, 3 frame, 4 texture id, 6 shared context, 7 filter, 8 quit.
 */
package com.baidu.image.birecorder.video;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.baidu.image.birecorder.controller.RecordSessionManager;
import com.baidu.image.birecorder.filter.FilterFactory;
import com.baidu.image.birecorder.filter.type.FilterType;
import com.baidu.image.birecorder.gl.MvpMatrix;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class TextureMovieEncoder implements Runnable {
  private static final String TAG = "TextureMovieEncoder";
  private MvpMatrix frameRenderer;
  private WindowSurface windowSurface;
  private EglCore eglCore;
  private int textureId;
  private EncoderConfig config;
  /**
   * Volatile because the encoder thread assigns it while other threads read it, some without
   * holding the lock.
   */
  private volatile EncoderHandler handler;
  private final Object lock = new Object();
  /**
   * ready and running are guarded by lock.
   */
  private boolean ready;
  private boolean running;
  private SurfaceTexture surfaceTexture;
  private Surface surface;

  private int width = 480;
  private int height = 640;
  /**
   * 480*4*640 = 1,228,800 bytes. Landscape 640x480 gives the same product, so this one buffer fits
   * either orientation.
   */
  private byte[] pixels = new byte[width * 4 * height];
  private ByteBuffer pixelBuffer = ByteBuffer.wrap(pixels);
  private int frameCount;

  private FilterType filter;

  private Context context;
  public TextureMovieEncoder(Context context) {
    this.context = context;
  }

  public void startRecording(EncoderConfig config) {
    Log.d(TAG, "Encoder: startRecording()");
    synchronized (lock) {
      if (running) {
        Log.w(TAG, "Encoder thread already running");
        return;
      }
      running = true;
      new Thread(this, "TextureMovieEncoder").start();
      // The loop covers spurious wakeups; it exits only once run() has set ready. Interrupts are
      // swallowed and the wait resumes.
      while (!ready) {
        try {
          lock.wait();
        } catch (InterruptedException e) {
        }
      }
    }
    this.handler.sendMessage(this.handler.obtainMessage(0,
        config));
  }

  public void updateMatrix(float x, float y) {
    PointF point = new PointF(x, y);
    this.handler.sendMessage(this.handler.obtainMessage(2, point));
  }

  public void stopRecording() {
    // Quit (8) is queued behind stop (1), so releaseEncoder runs on the looper before the thread
    // exits.
    this.handler.sendMessage(this.handler.obtainMessage(1));
    this.handler.sendMessage(this.handler.obtainMessage(8));
  }

  public boolean isRecording() {
    synchronized (lock) {
      return running;
    }
  }

  public void updateSharedContext(EGLContext sharedContext) {
    this.handler.sendMessage(
        this.handler.obtainMessage(6, sharedContext));
  }

  public void setFilter(FilterType type){
    this.filter = type;
  }

  public void updateFilter( FilterType type){
    EncoderHandler h;
    synchronized (lock){
      if(!ready){
        return;
      }
      h = handler;
    }
    // Sent outside the lock on the snapshot, so the exiting thread nulling the field cannot affect
    // this call.
    h.sendMessage(h.obtainMessage(7, type));

  }

  public void frameAvailable(float[] transform, long timestamp) {
    EncoderHandler h;
    synchronized (lock) {
      if (!ready) {
        return;
      }
      h = handler;
    }
    // Frames with a zero timestamp are dropped before anything is posted.
    if (timestamp == 0) {
      Log.w(TAG, "HEY: got SurfaceTexture with timestamp of zero");
      return;
    }

    // A Message carries only int arguments, so the long is split into its high and low 32 bits.
    // For example, 0x0000000500000003 becomes arg1=5 and arg2=3; case 3 rebuilds it.
    h.sendMessage(h.obtainMessage(3,
        (int) (timestamp >> 32), (int) timestamp, transform));
  }

  public void setTextureId(int id) {
    synchronized (lock) {
      if (!ready) {
        return;
      }
    }
    this.handler.sendMessage(this.handler.obtainMessage(4, id, 0, null));
  }

  @Override
  public void run() {
    Looper.prepare();
    synchronized (lock) {
      // Built after Looper.prepare, so the handler binds to this thread's looper.
      handler = new EncoderHandler(this);
      ready = true;
      lock.notify();
    }
    // Blocks here, dispatching messages, until message 8 quits the looper.
    Looper.loop();

    Log.d(TAG, "Encoder thread exiting");
    // Clearing these lets a later startRecording start a fresh thread.
    synchronized (lock) {
      running = false;
      ready = false;
      handler = null;
    }
  }

  private static class EncoderHandler extends Handler {
    /**
     * A weak reference, so queued messages do not keep the encoder object alive.
     */
    private WeakReference<TextureMovieEncoder> encoderRef;

    public EncoderHandler(TextureMovieEncoder encoder) {
      encoderRef = new WeakReference<TextureMovieEncoder>(encoder);
    }

    @Override
    public void handleMessage(Message inputMessage) {
      int what = inputMessage.what;
      Object obj = inputMessage.obj;
      TextureMovieEncoder encoder = encoderRef.get();
      if (encoder == null) {
        Log.w(TAG,
            "EncoderHandler.handleMessage: encoder is null");
        return;
      }
      switch (what) {
        case 0:
          encoder.handleStartRecording((EncoderConfig) obj);
          break;
        case 1:
          encoder.handleStopRecording();
          break;
        case 2:
          encoder.handleUpdateMatrix((PointF) obj);
          break;
        case 3:
          // Rebuild the 64-bit timestamp split across arg1 and arg2.
          long timestamp = (((long) inputMessage.arg1) << 32) |
              (((long) inputMessage.arg2) & 0xffffffffL);
          encoder.handleFrameAvailable((float[]) obj, timestamp);
          break;
        case 4:
          encoder.handleSetTexture(inputMessage.arg1);
          break;
        case 6:
          encoder.handleUpdateSharedContext((EGLContext) inputMessage.obj);
          break;
        case 7:
          encoder.handleUpdateFilter( (FilterType) inputMessage.obj);
          break;
        case 8:
          Looper looper = Looper.myLooper();
          if (looper != null) {
            looper.quit();
          }
          break;
        default:
          // Code 5 and any other unlisted value end up here.
          throw new RuntimeException("Unhandled msg what=" + what);
      }
    }
  }

  private void handleStartRecording(EncoderConfig config) {
    Log.d(TAG, "handleStartRecording " + config);
    prepareEncoder(config);
  }

  private void handleFrameAvailable(float[] transform, long timestampNanos) {
    frameRenderer.draw(textureId, transform);

    pixelBuffer.position(0);
    // Reads width x height RGBA from the current framebuffer into pixels through the wrapping
    // buffer. Position 0 makes the write start at the first byte.
    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,pixelBuffer);
    RecordSessionManager.getInstance().addBufferFrame(pixelBuffer, System.currentTimeMillis());
    // Both calls get the same frame: first as the buffer, then as its backing array.
    RecordSessionManager.getInstance().addFrame(pixels, System.currentTimeMillis());
    frameCount++;
    windowSurface.swapBuffers();
  }

  private void handleStopRecording() {
    Log.d(TAG, "handleStopRecording");
    releaseEncoder();
  }

  private void handleUpdateMatrix(PointF point) {
    Log.d(TAG, "handleSaleMVPMatrix ");
    frameRenderer.setScale(point.x, point.y);
    // Rotation 0 (portrait) is drawn rotated by 180; any other rotation is used as given.
    if(config.rotation == 0){
      frameRenderer.rotate(180);
    }else{
      frameRenderer.rotate(config.rotation);
    }
  }

  private void handleSetTexture(int id) {
    Log.d(TAG, "handleSetTexture " + id);
    textureId = id;
  }

  private void handleUpdateSharedContext(EGLContext newSharedContext) {
    Log.d(TAG, "handleUpdatedSharedContext " + newSharedContext);

    // Release the EGLSurface and EGLContext.
    windowSurface.releaseEglSurface();
    frameRenderer.release(false);
    eglCore.release();

    // Create a new EGLContext and recreate the window surface.
    eglCore = new EglCore(newSharedContext, 1);
    // Reuses the same Surface; only the EGL surface is rebuilt on the new core.
    windowSurface.recreateWithEglCore(eglCore);
    windowSurface.makeCurrent();
    // A fresh renderer is needed because the old one's GL objects belonged to the released
    // context.
    frameRenderer = new MvpMatrix(FilterFactory.createFilter(filter, context));
  }

  private void prepareEncoder(EncoderConfig config) {
    Log.d(TAG, "prepareEncoder ");
    this.config = config;
    surfaceTexture = new SurfaceTexture(10001);
    // Landscape swaps to 640x480; portrait stays 480x640.
    if(!this.config.isPortrait()){
      width = 640;
      height = 480;
    }else{
      width = 480;
      height = 640;
    }
    surfaceTexture.setDefaultBufferSize(width,height);
    // Passing the config's shared context lets this context use textures created in that context.
    eglCore = new EglCore(config.sharedContext, 1);
    surface = new Surface(surfaceTexture);
    windowSurface = new WindowSurface(eglCore, surface, true);
    windowSurface.makeCurrent();

    frameRenderer = new MvpMatrix(FilterFactory.createFilter(filter, context));
  }


  private void handleUpdateFilter(FilterType filter){
    Log.d(TAG, "handleUpdateFilter ");
    if(frameRenderer != null){
      // Ignored before prepareEncoder has built the renderer, and also when the filter is
      // unchanged; in both cases this.filter stays as it was.
      if(filter != this.filter){
        frameRenderer.setFilter(FilterFactory.createFilter(filter, context));
        this.filter = filter;
      }
    }
  }

  /**
   * Each resource is nulled after release, so a second call does nothing.
   */
  private void releaseEncoder() {
    Log.d(TAG, "releaseEncoder ");
    if(surfaceTexture != null){
      surfaceTexture.release();
      surfaceTexture = null;
    }
    if(surface != null){
      surface.release();
      surface = null;
    }
    if (windowSurface != null) {
      windowSurface.release();
      windowSurface = null;
    }
    if (frameRenderer != null) {
      frameRenderer.release(false);
      frameRenderer = null;
    }
    if (eglCore != null) {
      eglCore.release();
      eglCore = null;
    }
  }
}
