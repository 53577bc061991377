/*
 * Hosts a camera preview drawn with OpenGL ES 2.0, rendered through ARRenderer only when a new
 * camera frame arrives. A background HandlerThread runs a MessageHandler, and every message on it
 * is passed to onMessage on that thread. Message 1001 registers this view for frame callbacks and
 * posts PreviewStartTask. Message 1002 sets the preview size and then sends 1003, which posts
 * CameraOpenTask, and 2001 finishes the hosting activity. onPause drops pending messages and
 * queues RendererReleaseTask on the GL thread before pausing the surface.
 */
package com.baidu.image.ar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.baidu.image.augmentedreality.CameraConfig;
import com.baidu.image.augmentedreality.CameraOpenTask;
import com.baidu.image.augmentedreality.RendererReleaseTask;
import com.baidu.image.birecorder.callback.MessageListener;
import com.baidu.image.birecorder.filter.type.FilterType;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ARCameraSurfaceView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener
        , ARRenderer.RendererStateListener, ARRenderer.FrameUpdateListener, MessageListener {

    public ARRenderer renderer;
    private FrameListener frameListener;
    private HandlerThread handlerThread;
    public MessageHandler handler;
    public Camera.PreviewCallback previewCallback;

    public interface FrameListener {

    }

    public ARCameraSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public ARCameraSurfaceView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The EGL settings and the context factory are applied before setRenderer, as
        // GLSurfaceView requires. The config asks for 8-bit RGBA with no depth or stencil buffer.
        setEGLContextClientVersion(2);
        handlerThread = new HandlerThread("CameraHandlerThread");
        handlerThread.start();
        // The renderer gets the same handler, so its messages reach onMessage on the handler
        // thread.
        handler = new MessageHandler(handlerThread.getLooper(), this);
        renderer = new ARRenderer(context.getApplicationContext(), handler);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        setEGLContextFactory(new ARContextFactory());
        setRenderer(renderer);
        // Draws only on requestRender, which onFrameAvailable triggers once per camera frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        renderer.setRendererStateListener(this);
        renderer.setFrameUpdateListener(this);
        applyDefaultFilter();
    }

    public ARRenderer getRenderer() {
        return renderer;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // 释放异步操作和资源
        handler.removeCallbacksAndMessages(null);
        ArEffectManager.getInstance().onPause();
        queueEvent(new RendererReleaseTask(this));
        super.onPause();
    }

    /**
     * Drops pending messages and quits the thread's looper; after this, posting to handler has no
     * effect.
     */
    public void releaseHandler() {
        handler.removeCallbacksAndMessages(null);
        if (!handlerThread.isInterrupted()) {
            try {
                handlerThread.quit();
                handlerThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setFilter(FilterType type) {
        renderer.setFilter(type);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        requestRender();
    }

    public void applyDefaultFilter() {
        // Starts with the tone-curve filter when the effect manager asks for it, and the normal
        // filter otherwise.
        if (ArEffectManager.getInstance().needToneCurve()) {
            setFilter(FilterType.ToneCurve);
        } else {
            setFilter(FilterType.Normal);
        }
    }

    public void setOnFrameListener(FrameListener l) {
        this.frameListener = l;
        renderer.setFrameUpdateListener(this);
    }

    @Override
    public void onRendererReady() {

    }

    @Override
    public void onMessage(Message msg) {

        // Runs on the handler thread, not the UI thread. Case 2001 casts the view's context to
        // Activity, so the view must be hosted directly by an activity.
        switch (msg.what) {
            case 1001:
                onFrameReady(msg.arg1, msg.arg2, (SurfaceTexture) msg.obj);
                break;
            case 1002:
                applyPreviewSize(msg.arg1, msg.arg2);
                break;
            case 1003:
                handler.post(new CameraOpenTask(this));
                break;
            case 2001:
                // 关闭相机页面
                if (toast != null) {
                    toast.cancel();
                }
                ((Activity) getContext()).finish();
                break;
            default:
                break;
        }
    }

    public Toast toast;

    private class ARContextFactory implements EGLContextFactory {
        /**
         * 12440 is the EGL_CONTEXT_CLIENT_VERSION attribute key; paired with 2 in the list below,
         * it requests an OpenGL ES 2.0 context.
         */
        private int contextClientVersion = 12440;

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            int[] attrib_list = new int[]{contextClientVersion, 2, EGL10.EGL_NONE};
            EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            return context;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            // Renderer resources are released before the context they belong to is destroyed; a
            // failed destroy is logged and thrown.
            if (renderer != null) {
                renderer.release();
            }
            if (!egl.eglDestroyContext(display, context)) {
                Log.e("ARContextFactory", "display:" + display + " context: " + context);
                throw new RuntimeException("eglDestroyContex failed: " + egl.eglGetError());
            }
        }
    }

    private void onFrameReady(int what, int what1, SurfaceTexture surface) {
        // Registering this view as the texture's frame listener makes each new camera frame
        // request a render. Starting the preview is then handed to the handler thread.
        surface.setOnFrameAvailableListener(this);
        handler.post(new PreviewStartTask(this, surface, what, what1));
    }

    private void applyPreviewSize(final int width, final int height) {
        // The size from CameraConfig wins when present, and the message's width and height are
        // used only as a fallback. Either way, message 1003 follows to open the camera.
        Camera.Size size = CameraConfig.instance.previewSize;
        ArEffectManager.getInstance().setPreviewSize(size);
        if (size != null) {
            renderer.setPreviewSize(size.width, size.height);
        } else {
            renderer.setPreviewSize(width, height);
        }
        handler.sendEmptyMessage(1003);
    }

    /**
     * Forwards every message on its looper to the single listener given at construction.
     */
    public static class MessageHandler extends Handler {
        private MessageListener receiver;

        public MessageHandler(Looper loop, MessageListener l) {
            super(loop);
            this.receiver = l;
        }

        @Override
        public void handleMessage(Message msg) {
            receiver.onMessage(msg);
        }
    }

}
