/*
 * Renders each camera frame through a swappable filter on the GL thread, draws a timed
 * image-sequence overlay from a FrameCache on top of it, and hands frames to a movie encoder while
 * recording. onSurfaceCreated builds the filter, its texture and the SurfaceTexture.
 * onSurfaceChanged sizes the viewport, the recording size and the encoder. onDrawFrame latches the
 * camera frame, draws it, overlays and encodes. setFilter and setFrameCache only record a change,
 * which the next onDrawFrame applies. The overlay shader program is dropped on every size change
 * and rebuilt lazily before drawing.
 */
package com.baidu.image.augmentedreality;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.baidu.image.ar.video.TextureMovieEncoder;
import com.baidu.image.ar.video.VideoRecorder;
import com.baidu.image.birecorder.filter.FilterFactory;
import com.baidu.image.birecorder.filter.type.FilterType;
import com.baidu.image.birecorder.gl.MvpMatrix;
import com.baidu.image.birecorder.model.RecordSession;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(17)
public class ARRenderer implements GLSurfaceView.Renderer {

    private SurfaceListener listener;
    /**
     * Fed by the camera and bound to textureId. It is created in onSurfaceCreated and handed to
     * the renderer handler in onSurfaceChanged, so it is null before the first surface exists.
     */
    public SurfaceTexture surfaceTexture;
    //显示filter
    private MvpMatrix filter;
    private final Context context;
    /**
     * Written from setReady and onSurfaceCreated and read on the GL thread; it gates both the
     * overlay and encoding.
     */
    private volatile boolean ready;
    private FrameListener frameCallback;
    private VideoRecorder recorder;
    private FilterType pendingFilter;
    private FilterType currentFilter;
    private TextureMovieEncoder movieEncoder;
    /**
     * 2 when onSurfaceCreated found the encoder already ready, 0 otherwise.
     */
    private int encoderState;
    private int viewWidth, viewHeight;
    private int videoWidth, videoHeight;
    private FrameCache imageCache;
    private ShaderProgram shaderProgram;
    public int textureId = -1;
    /**
     * Holds the SurfaceTexture transform for the current frame and is overwritten on every draw.
     */
    private final float[] mvpMatrix = new float[16];
    private float scaleX = 1f;
    private float scaleY = 1f;

    /**
     * frameIndex counts overlay frames drawn since the current cache was laid out, frameStartNanos
     * is the time the next overlay frame is due, and frameIntervalNanos is one preview frame
     * period.
     */
    private int frameIndex = 0;
    private int imageTextureId = -1;
    private long frameStartNanos = 0L;
    private long frameIntervalNanos = 0L;
    private final ARCameraSurfaceView.RendererHandler handler;

    /**
     * Starts on the Normal filter with no pending change and builds the encoder and a 480x640
     * recorder; onSurfaceChanged later resizes the recorder to the view's proportions.
     */
    public ARRenderer(Context context, ARCameraSurfaceView.RendererHandler handler) {
        this.context = context;
        this.handler = handler;
        pendingFilter = FilterType.Normal;
        currentFilter = pendingFilter;

        movieEncoder = new TextureMovieEncoder(context);

        recorder = new VideoRecorder(new File(""), 480, 640, 1 * 1024 * 1024);

    }

    public void setRecorderRotation(int rotation) {
        recorder.setRotation(rotation);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        if (movieEncoder != null) {
            movieEncoder.setEnabled(ready);
        }
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // viewRatio is the view width divided by the video aspect ratio, which is the height the
        // video would need at full view width, and scaleY compares it with the real view height.
        // For a 1080x1920 view and a 480x640 video, 1080 / 0.75 = 1440, so scaleY = 1440 / 1920 =
        // 0.75; with a 720x1280 video it is 1920 / 1920 = 1.
        float viewRatio = viewWidth / (videoWidth * 1f / videoHeight);

        // Scale is computed once the view size is known. onSurfaceChanged recomputes it and passes
        // it to the filter and the encoder.
        if (viewHeight > 0) {
            scaleX = 1f;
            scaleY = viewRatio / viewHeight;
            if (filter != null) {
                filter.setScale(scaleX, scaleY);
            }
            movieEncoder.setScale(scaleX, scaleY);
        }
    }

    /**
     * Releases the previous cache, which posts the stop marker to its loader thread, and restarts
     * overlay timing at frame 0. Because the new cache is not ready yet, the next
     * refreshImageTexture lays it out on the GL thread.
     */
    public void setFrameCache(FrameCache cache) {
        if (imageCache != null) {
            imageCache.release();
        }

        imageCache = cache;
        frameIndex = 0;
    }

    /**
     * surface创建后，初始化camera texture，
     * 设置filter并初始化
     */

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Identity until the first frame's transform overwrites it.
        Matrix.setIdentityM(mvpMatrix, 0);

        // 检查是否已经存在一个准备好的编码器，如果是则复用；
        // 否则设置当前filter
        ready = movieEncoder.isReady();
        if (ready) {
            encoderState = 2;
        } else {
            encoderState = 0;
            movieEncoder.setFilter(currentFilter);
        }

        // video filter
        filter = new MvpMatrix(FilterFactory.createFilter(currentFilter, context));
        // The SurfaceTexture below is bound to this texture, so camera frames land in textureId;
        // onSurfaceChanged passes the same id to the encoder.
        textureId = filter.createTexture();
        // surfaceTexture绑定到filter创建的纹理
        surfaceTexture = new SurfaceTexture(textureId);

        shaderProgram = new ShaderProgram();

    }

    /**
     * 绘制区域ViewPort变化的时候，则会调用这个方法
     */

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;

        if (gl != null) {
            gl.glViewport(0, 0, width, height);
        }
        // Dropped on each size change; refreshImageTexture creates a new one on the next draw.
        if (shaderProgram != null) {
            shaderProgram.release();
            shaderProgram = null;
        }

        // Recording width is fixed at 640 and the height follows the view's aspect ratio: a
        // 1080x1920 view gives (int)(1920 * 640 / 1080) = 1137.
        RecordSession.getInstance().getRecording().setSize(640, (int) (viewHeight * 640.0F / viewWidth));
        // Message 1001 carries the new size and the SurfaceTexture from onSurfaceCreated to the
        // view's handler.
        handler.sendMessage(handler.obtainMessage(1001, width, height, surfaceTexture));
        recorder.setSize(640, (int) (viewHeight * 640.0F / viewWidth));
        // Runs on the GL thread, so eglGetCurrentContext returns the context that owns textureId.
        recorder.setEglContext(((EGL10) EGLContext.getEGL()).eglGetCurrentContext());
        // An encoder that is already ready only gets the current context; otherwise it is attached
        // to the recorder.
        if (movieEncoder.isReady()) {
            movieEncoder.setEglContext(((EGL10) EGLContext.getEGL()).eglGetCurrentContext());
        } else {
            movieEncoder.setRecorder(recorder);
        }
        movieEncoder.setTextureId(textureId);
        // Recomputes the scale now that the view size is known, if a video size was set earlier.
        if (videoHeight > 0) {
            setVideoSize(videoWidth, videoHeight);
        }
        movieEncoder.setScale(scaleX, scaleY);
    }

    /**
     * Lays out a newly set frame cache on the GL thread. While the cache is not ready, the old
     * overlay texture is deleted, the cache's draw rate is set to the preview frame rate, and its
     * texture is built for a 640-wide stage at the recording height. At 30 fps the interval is
     * 1,000,000,000 / 30 = 33,333,333 ns. If layoutTexture leaves the cache not ready, this block
     * repeats on every draw.
     */
    private void refreshImageTexture() {
        if (imageCache != null && !imageCache.isReady()) {
            if (imageTextureId != -1) {
                GLES20.glDeleteTextures(1, new int[] { imageTextureId }, 0);
                imageTextureId = -1;
            }

            imageCache.setFrameScale(CameraConfig.instance.getPreviewFps());
            imageCache.layoutTexture(640.0F, (int) (viewHeight * 640.0F / viewWidth));
            imageTextureId = imageCache.getTextureId();
            frameIndex = 0;
            frameIntervalNanos = TimeUnit.SECONDS.toNanos(1) / CameraConfig.instance.getPreviewFps();
        }
        // Lazily rebuilds the program after onSurfaceChanged released it.
        if (shaderProgram == null) {
            shaderProgram = new ShaderProgram();
        }
    }

    /**
     * 需要绘制帧时候的回调，绘制当前帧到显示区域，并在录制时交给encoder编码
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // update texture
        surfaceTexture.updateTexImage();
        refreshImageTexture();

        // Applies the choice from setFilter. The swap happens at most once per frame, however many
        // setFilter calls came before it.
        if (pendingFilter != currentFilter) {
            filter.setFilter(FilterFactory.createFilter(pendingFilter, context));
            currentFilter = pendingFilter;
        }

        if (filter == null || filter.getFilter() == null) return;
        filter.getFilter().setSize(videoWidth, videoHeight);

        // draw
        surfaceTexture.getTransformMatrix(mvpMatrix);
        filter.draw(textureId, mvpMatrix);

        // A local value, not the field. It stays -1, and texMatrix stays null, when no overlay
        // frame is drawn, and these are what the encoder receives then.
        int imageTextureId = -1;
        float[] texMatrix = null;
        if (imageCache != null && shaderProgram != null && ready) {
            float[] modelMatrix = imageCache.getModelMatrix();
            texMatrix = imageCache.getTexMatrix();

            // The first overlay frame sets the schedule's start time.
            if (frameIndex == 0) {
                frameStartNanos = System.nanoTime();
            } else {
                // If the next overlay frame is due more than half an interval from now, the
                // previous texture is drawn again without advancing. The method then returns, so
                // this draw is neither encoded nor reported to frameCallback. Example at 30 fps:
                // with the next frame due at t0+33.3 ms, a draw at t0+10 ms skips, because t0+16.7
                // ms is still ahead.
                if (frameStartNanos - frameIntervalNanos / 2 > System.nanoTime()) {
                    shaderProgram.draw(imageCache.getTextureId(), modelMatrix);
                    Log.d("ARRenderer", "SkiponDrawFrameAt:" + frameIndex);
                    return;
                }
            }

            // Uploads the sequence frame for frameIndex into the cache's texture and returns that
            // texture id.
            imageTextureId = imageCache.bindFrame(0, frameIndex);
            shaderProgram.draw(imageTextureId, modelMatrix);

            // Advances the schedule by exactly one interval. After a late draw the due time stays
            // behind, so following draws do not skip until it catches up.
            frameIndex += 1;
            frameStartNanos += frameIntervalNanos;
        }

        // encode frame
        if (RecordSession.getInstance().isNoImage() && ready) {
            // 更新filter
            movieEncoder.updateFilter(currentFilter);
            // Passes the camera transform and the SurfaceTexture timestamp together with the
            // overlay texture and its texture matrix.
            movieEncoder.encodeFrame(mvpMatrix, surfaceTexture.getTimestamp(), imageTextureId, texMatrix);
        }

        // Called after every draw that did not take the skip path above, including draws that are
        // not encoded.
        if (frameCallback != null) {
            frameCallback.onFrame();
        }

    }

    /**
     * 释放纹理资源
     */
    public void releaseTextures() {
        // Deletes the camera and overlay textures and resets their ids to -1, so a second call
        // does nothing. These GL calls need this renderer's context current on the calling thread.
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
            textureId = -1;
        }
        if (imageTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[] { imageTextureId }, 0);
            imageTextureId = -1;
        }
        Log.d("ARRenderer", "onDestroyContext");
    }

    /**
     * 释放encoder、surfaceTexture、filter以及帧缓存
     */
    public void release() {
        // Only a ready encoder is released here.
        if (movieEncoder.isReady()) {
            movieEncoder.release();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (filter != null) {
            filter.release(false);
            filter = null;
        }
        if (imageCache != null) {
            imageCache.release();
        }
    }

    /**
     * 设置待切换的filter，在下一帧绘制时生效
     */
    public void setFilter(FilterType filterType) {
        pendingFilter = filterType;
    }

    public void setListener(SurfaceListener listener) {
        this.listener = listener;
    }

    public void setFrameCallback(FrameListener frameCallback) {
        this.frameCallback = frameCallback;
    }

    /**
     * Empty; setListener only stores the instance.
     */
    public interface SurfaceListener {

    }

    public interface FrameListener {
        void onFrame();
    }

}
