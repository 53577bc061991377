/*
 * Draws the camera preview on a GLSurfaceView and, while recording, hands each drawn frame to a
 * TextureMovieEncoder. onSurfaceCreated builds the filter wrapper, the texture and its
 * SurfaceTexture; onSurfaceChanged reports the view size and that SurfaceTexture to the handler as
 * message 1001. Each onDrawFrame latches the newest camera image, applies any filter queued by
 * setFilter, and draws it. When RecordSessionManager reports isNoImage, it also drives the
 * recording state machine in updateEncoder. Listeners hear of record start and stop and of each
 * drawn frame.
 */
package com.baidu.image.birecorder.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;

import com.baidu.image.birecorder.filter.FilterFactory;
import com.baidu.image.birecorder.filter.type.FilterType;
import com.baidu.image.birecorder.gl.MvpMatrix;
import com.baidu.image.birecorder.controller.RecordSessionManager;
import com.baidu.image.birecorder.video.EncoderConfig;
import com.baidu.image.birecorder.video.TextureMovieEncoder;
import com.baidu.image.birecorder.widget.CameraSurfaceView;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 相机预览的渲染器，同时把每帧交给编码器录制
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class CameraRenderer implements GLSurfaceView.Renderer {

    /**
     * Created in onSurfaceCreated and set to null by release.
     */
    public SurfaceTexture surfaceTexture;
    // 录制
    private TextureMovieEncoder encoder;
    private EncoderConfig encoderConfig;
    /**
     * 0 means idle. 1 means the encoder runs on this GL context. 2 means the encoder was already
     * recording when the surface was created and still needs the new context.
     */
    private int recordState;
    /**
     * The requested state; updateEncoder compares it with recordState to decide whether to start,
     * reattach or stop.
     */
    private boolean recording;
    // GLES 的一些配置
    public int textureId = -1;
    private final float[] transformMatrix = new float[16];
    private float scaleX = 1.0f;
    /**
     * Computed in setPreviewSize and passed to the encoder whenever recording starts or
     * reattaches.
     */
    private float scaleY = 1.0f;
    private int viewWidth;
    private int viewHeight;
    // 照相机和截取图片的大小
    private int previewWidth;
    private int previewHeight;

    private MvpMatrix glFilter;

    /**
     * setFilter only writes pendingFilter; onDrawFrame swaps it in on the GL thread when it
     * differs from currentFilter.
     */
    private FilterType pendingFilter;
    private FilterType currentFilter;
    // 监听录制开始和结束
    private RecordListener recordListener;
    // 监听每帧绘制
    private FrameListener frameListener;

    private final Context context;
    private final CameraSurfaceView.CameraHandler handler;

    /**
     * 
     * @param context Context
     * @param handler 主线程的消息
     */
    public CameraRenderer(Context context, CameraSurfaceView.CameraHandler handler) {
        this.context = context;
        this.handler = handler;

        this.pendingFilter = this.currentFilter = FilterType.Normal;
        // 视屏录制相关的
        this.encoder = new TextureMovieEncoder(context);
        // Default recording config: an empty-path File, 480x640 and a bitrate of 1024*1024 =
        // 1048576.
        this.encoderConfig = new EncoderConfig(new File(""), 480, 640, 1024 * 1024);

    }

    /**
     * 设置视频码率
     */
    public void setBitRate(int bitrate) {
        // Replaces the whole config, keeping the empty path and 480x640. The new bitrate only
        // takes effect if this runs before updateEncoder starts a recording from state 0.
        this.encoderConfig = new EncoderConfig(new File(""), 480, 640, bitrate);
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    /**
     * Resends the 1001 message with the current view size and SurfaceTexture before changing the
     * recording flag.
     */
    public void updateRecording(boolean recording) {
        // 通知预览的尺寸和 SurfaceTexture
        handler.sendMessage(handler.obtainMessage(1001, viewWidth, viewHeight, surfaceTexture));
        setRecording(recording);
    }

    public void setPreviewSize(int w, int h) {
        this.previewWidth = w;
        this.previewHeight = h;
        // Example: preview 1280x720 gives radio 1.78; a 720x1280 view gives ratioSurface = 720 /
        // 1.78 = 405 and scaleY = 405 / 1280, about 0.32.
        float radio = w * 1.0f / h * 1.0f;
        float ratioSurface = viewWidth / radio;
        float ratioView = viewHeight;
        // 充满容器：x 轴的长度保持不变，按比例缩放 y 轴
        if (null != glFilter) {
            scaleX = 1.0f;
            scaleY = ratioSurface / ratioView;
            glFilter.setScale(scaleX, scaleY);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Matrix.setIdentityM(transformMatrix, 0);
        // If the encoder kept recording across a surface re-creation, state 2 makes the next frame
        // reattach it instead of starting a new recording.
        recording = encoder.isRecording();
        if (recording) {
            recordState = 2;
        } else {
            recordState = 0;
            encoder.setFilter(currentFilter);
        }
        // 创建滤镜和纹理
        glFilter = new MvpMatrix(FilterFactory.createFilter(currentFilter, context));
        textureId = glFilter.createTexture();
        surfaceTexture = new SurfaceTexture(textureId);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        if (null != gl) {
            gl.glViewport(0, 0, width, height);
        }
        // 通知预览的尺寸和 SurfaceTexture
        handler.sendMessage(handler.obtainMessage(1001, width, height, surfaceTexture));
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Latches the newest camera frame into textureId; this must come before getTransformMatrix
        // and getTimestamp, which describe that frame.
        surfaceTexture.updateTexImage();
        if (pendingFilter != currentFilter) {
            // 设置滤镜
            glFilter.setFilter(FilterFactory.createFilter(pendingFilter, context));
            currentFilter = pendingFilter;
        }
        if (null != glFilter && null != glFilter.getFilter()) {
            // 设置照片的长和高
            glFilter.getFilter().setPreviewSize(previewWidth, previewHeight);
            // 获得 SurfaceTexture 矩阵
            surfaceTexture.getTransformMatrix(transformMatrix);
            // 绘制摄像头的纹理
            glFilter.draw(textureId, transformMatrix);
            
            // Frames reach the encoder only here, so the record state machine does not advance
            // while isNoImage is false.
            if (RecordSessionManager.getInstance().isNoImage()) {
            	updateEncoder(textureId, transformMatrix, surfaceTexture.getTimestamp());
            }
            if (frameListener != null) {
                frameListener.onFrameDrawn();
            }
        }

    }

    /**
     * Runs the state machine on every frame. Start from state 0 shares the current EGL context so
     * the encoder can read textureId. Reattach from state 2 only updates that context. Stop
     * happens only if the encoder reports it is recording. Both start paths move to state 1 and
     * notify the listener. After the switch, the current filter and the frame are sent to the
     * encoder even when idle.
     */
    private void updateEncoder(int textureId, float[] transformMatrix, long timestamp) {
        if (recording) {
            switch (recordState) {
                case 0:
                    encoderConfig.setSharedContext(EGL14.eglGetCurrentContext());
                    encoder.startRecording(encoderConfig);
                    encoder.setTextureId(textureId);
                    encoder.updateMatrix(scaleX, scaleY);
                    recordState = 1;
                    if (recordListener != null) {
                        recordListener.onRecordStart();
                    }
                    break;
                case 1:
                    break;
                case 2:
                    encoder.updateSharedContext(EGL14.eglGetCurrentContext());
                    encoder.setTextureId(textureId);
                    encoder.updateMatrix(scaleX, scaleY);
                    recordState = 1;
                    if (recordListener != null) {
                        recordListener.onRecordStart();
                    }
                    break;
                default:
                    // Only 0, 1 and 2 are ever assigned, so this throws only if that rule is
                    // broken.
                    throw new RuntimeException("unknown status " + recordState);
            }
        } else {
            switch (recordState) {
                case 0:
                    break;
                case 1:
                case 2:
                    // If the encoder is not recording, recordState is left unchanged and the check
                    // repeats on the next frame.
                    if (encoder.isRecording()) {
                        encoder.stopRecording();
                        recordState = 0;
                        if (recordListener != null) {
                            recordListener.onRecordStop();
                        }
                    }
                    break;
                default:
                    throw new RuntimeException("unknown status " + recordState);
            }
        }
        encoder.updateFilter(currentFilter);
        encoder.frameAvailable(transformMatrix, timestamp);
    }

    /**
     * 释放 SurfaceTexture 和滤镜资源
     */
    public void release() {
        // 1. 释放 SurfaceTexture
        if (null != surfaceTexture) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // 2. 释放滤镜
        if (null != glFilter) {
            glFilter.release(false);
            glFilter = null;
        }
    }

    public void setFilter(FilterType type) {
        this.pendingFilter = type;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Both callbacks are invoked from updateEncoder, inside onDrawFrame on the render thread.
     */
    public interface RecordListener {
        public void onRecordStart();

        public void onRecordStop();
    }

    /**
     * Called after each frame that was actually drawn, that is, whenever glFilter and its filter
     * exist.
     */
    public interface FrameListener {
        public void onFrameDrawn();
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }
}
