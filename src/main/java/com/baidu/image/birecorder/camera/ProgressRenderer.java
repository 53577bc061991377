/*
 * OpenGL ES 2 renderer for the recorder preview. onSurfaceCreated builds the external camera
 * texture, its SurfaceTexture and the shader program, then fires onRendererReady. onSurfaceChanged
 * sets the viewport and hands the texture out with the view size, and onDrawFrame latches the
 * newest camera image and draws it as a full-view quad. Filter, pause and preview size are
 * volatile fields set from other threads and read on the next frame; a null cameraQuad forces the
 * geometry to be rebuilt.
 */
package com.baidu.image.birecorder.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.baidu.image.birecorder.filter.type.FilterType;
import com.baidu.image.birecorder.gl.GlUtil;
import com.baidu.image.birecorder.widget.CameraSurfaceView;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL-thread renderer of the recorder preview: draws the camera texture through the selected
 * filter. The camera SurfaceTexture goes to the view's camera handler as message 1001. While the
 * preview is disabled nothing is drawn, and the next camera frame reports onPreviewReady.
 */
public class ProgressRenderer implements GLSurfaceView.Renderer {

    public interface RendererReadyListener {
        void onRendererReady();
    }

    public interface PreviewListener {
        void onPreviewReady();

        void onPreviewStopped();
    }

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";

    /**
     * Mixes the camera color with smoothstep of itself, weighted by uToneCurve: 0 leaves the color
     * unchanged, while 1 applies the S-curve 3x² − 2x³, which maps 0.25 to 0.156 and 0.75 to
     * 0.844.
     */
    private static final String CAMERA_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform float uToneCurve;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(sTexture, vTexCoord);\n"
            + "    gl_FragColor = mix(color, vec4(smoothstep(0.0, 1.0, color.rgb), color.a), uToneCurve);\n"
            + "}\n";

    private final CameraSurfaceView.CameraHandler handler;
    private RendererReadyListener readyListener;
    private PreviewListener previewListener;

    private SurfaceTexture surfaceTexture;
    private int textureId = -1;
    private int program;
    private final float[] texMatrix = new float[16];
    /**
     * Texture corners in the same order as the quad's vertices: bottom-left, bottom-right,
     * top-left, top-right.
     */
    private final FloatBuffer texCoords = GlUtil.toFloatBuffer(new float[] {0, 0, 1, 0, 0, 1, 1, 1});

    private volatile FilterType filter = FilterType.Normal;
    private volatile boolean paused;
    private int viewWidth, viewHeight;
    private volatile int previewWidth, previewHeight;
    /**
     * Rebuilt on the GL thread whenever it is null; setPreviewSize and onSurfaceChanged clear it.
     */
    private volatile FloatBuffer cameraQuad;

    public ProgressRenderer(Context context, CameraSurfaceView.CameraHandler handler) {
        this.handler = handler;
    }

    public void setOnRendererReadyListener(RendererReadyListener listener) {
        this.readyListener = listener;
    }

    public void setPreviewListener(PreviewListener listener) {
        this.previewListener = listener;
    }

    /**
     * Takes effect on the next frame.
     */
    public void setFilter(FilterType type) {
        this.filter = type;
    }

    public void setPreviewEnabled(boolean enabled) {
        // setPreviewEnabled and setPaused write the same flag, with opposite meaning.
        paused = !enabled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
        cameraQuad = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        textureId = GlUtil.createEmptyTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new SurfaceTexture(textureId);
        program = GlUtil.createProgram(VERTEX_SHADER, CAMERA_SHADER);
        if (readyListener != null) {
            readyListener.onRendererReady();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        cameraQuad = null;
        // Sent on every surface change, not only the first, so the camera side receives each new
        // view size together with the texture.
        handler.sendMessage(handler.obtainMessage(1001, width, height, surfaceTexture));
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture == null) {
            return;
        }
        // The image is latched even while paused, so the SurfaceTexture keeps consuming camera
        // frames.
        surfaceTexture.updateTexImage();
        if (paused) {
            // onPreviewReady fires on every paused frame, not just once.
            if (previewListener != null) {
                previewListener.onPreviewReady();
            }
            return;
        }
        surfaceTexture.getTransformMatrix(texMatrix);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uToneCurve"),
                filter == FilterType.ToneCurve ? 1f : 0f);
        if (cameraQuad == null) {
            // Covers the whole view with the preview's aspect, cropping the longer side.
            float w = previewWidth > 0 && viewWidth > 0 ? (float) previewWidth / viewWidth : 1f;
            float h = previewHeight > 0 && viewHeight > 0 ? (float) previewHeight / viewHeight : 1f;
            // Example: a 720×1280 preview on a 1080×2160 view gives w 0.667 and h 0.593, so the
            // scale is 1.688; x then spans ±1.125 and y ±1, cropping the sides.
            float scale = 1f / Math.min(w, h);
            cameraQuad = GlUtil.toFloatBuffer(new float[] {-w * scale, -h * scale, w * scale,
                    -h * scale, -w * scale, h * scale, w * scale, h * scale});
        }
        int positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false,
                texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // A stride of 8 bytes is two floats per vertex, matching the size argument of 2.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, cameraQuad);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        // Four vertices drawn as a triangle strip cover the quad with two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /**
     * Frees the camera texture and program. Runs on the GL thread; a second call does nothing.
     */
    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
            textureId = -1;
            GLES20.glDeleteProgram(program);
            // onPreviewStopped is tied to the texture, so it fires once for each surface whose
            // texture was created.
            if (previewListener != null) {
                previewListener.onPreviewStopped();
            }
        }
    }
}
