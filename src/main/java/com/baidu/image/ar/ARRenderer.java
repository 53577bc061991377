/*
 * Renders the camera preview and an animated overlay with OpenGL ES 2.0 on the GLSurfaceView
 * thread. onSurfaceCreated makes the external camera texture, its SurfaceTexture and two shader
 * programs; onSurfaceChanged stores the view size and hands the SurfaceTexture to the view's
 * handler; onDrawFrame latches the newest camera image, draws it through the chosen filter and
 * blends the current overlay frame over it. The setters for filter, preview size and overlay only
 * write volatile fields, which the GL thread reads on its next frame. release must run on the GL
 * thread.
 */
package com.baidu.image.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.util.Log;

import com.baidu.image.birecorder.filter.type.FilterType;
import com.baidu.image.birecorder.gl.GlUtil;

import java.io.InputStream;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL-thread renderer: draws the camera texture through the selected filter and the overlay frames
 * on top. The camera SurfaceTexture goes to the view's handler as message 1001.
 */
public class ARRenderer implements GLSurfaceView.Renderer {

    /**
     * Called on the GL thread once the texture and programs exist, before any frame is drawn.
     */
    public interface RendererStateListener {
        void onRendererReady();
    }

    public interface FrameUpdateListener {
    }

    /**
     * Passes positions through unchanged and maps each texture coordinate by uTexMatrix, which is
     * the SurfaceTexture transform for the camera and FLIP_Y for overlays.
     */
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
     * A uToneCurve of 1 replaces each channel c by smoothstep(0,1,c), e.g. 0.25 becomes 0.156 and
     * 0.75 becomes 0.844, raising contrast; 0 leaves the camera color as it is.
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

    /**
     * Samples a plain 2D texture; the alpha it returns drives the blending set up in drawOverlay.
     */
    private static final String OVERLAY_SHADER =
            "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";

    // Overlay bitmaps are stored top row first, so v runs from 1 at the bottom to 0 at the top.
    private static final float[] FLIP_Y = {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1};

    private final Context context;
    private final ARCameraSurfaceView.MessageHandler handler;
    private RendererStateListener stateListener;

    private SurfaceTexture surfaceTexture;
    /**
     * -1 means no camera texture; release checks it before deleting anything.
     */
    private int textureId = -1;
    private int cameraProgram;
    private int overlayProgram;
    /**
     * Refilled from the SurfaceTexture on every frame after updateTexImage.
     */
    private final float[] texMatrix = new float[16];
    /**
     * Full-screen quad in triangle-strip order: bottom-left, bottom-right, top-left, top-right;
     * texCoords lists the matching texture corners in the same order.
     */
    private final FloatBuffer quad = GlUtil.toFloatBuffer(new float[] {-1, -1, 1, -1, -1, 1, 1, 1});
    private final FloatBuffer texCoords = GlUtil.toFloatBuffer(new float[] {0, 0, 1, 0, 0, 1, 1, 1});

    /**
     * Volatile so a write from another thread is seen by onDrawFrame on the GL thread.
     */
    private volatile FilterType filter = FilterType.Normal;
    private int viewWidth, viewHeight;
    private volatile int previewWidth, previewHeight;
    /**
     * Null means stale: the next frame rebuilds it from preview size and view size.
     */
    private volatile FloatBuffer cameraQuad;

    /**
     * The overlay last requested; shownOverlay is the one the GL thread is animating, and a
     * differing reference restarts the animation.
     */
    private volatile OverlayParams overlay;
    private OverlayParams shownOverlay;
    private long overlayStart;
    /**
     * -1 forces the first frame to load; after that a frame loads only when its index changes.
     */
    private int overlayFrame = -1;
    private int overlayTextureId = -1;
    private FloatBuffer overlayQuad;

    public ARRenderer(Context context, ARCameraSurfaceView.MessageHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setRendererStateListener(RendererStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * FrameUpdateListener has no callbacks, so there is nothing to keep.
     */
    public void setFrameUpdateListener(FrameUpdateListener listener) {
    }

    /**
     * Takes effect on the next frame.
     */
    public void setFilter(FilterType type) {
        this.filter = type;
    }

    /**
     * The overlay restarts from its first frame on the next drawn frame.
     */
    public void setOverlay(OverlayParams params) {
        this.overlay = params;
    }

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
        // Forces the next frame to recompute the crop for the new preview size.
        cameraQuad = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new GL context starts with no textures or programs, so every GL object is made here.
        textureId = GlUtil.createEmptyTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new SurfaceTexture(textureId);
        cameraProgram = GlUtil.createProgram(VERTEX_SHADER, CAMERA_SHADER);
        overlayProgram = GlUtil.createProgram(VERTEX_SHADER, OVERLAY_SHADER);
        // The overlay texture belonged to the old context, so the next frame must reload it.
        shownOverlay = null;
        if (stateListener != null) {
            stateListener.onRendererReady();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // Both quads depend on the view size, so each is rebuilt on the next frame.
        shownOverlay = null;
        cameraQuad = null;
        // Message 1001 carries the width in arg1, the height in arg2 and the SurfaceTexture as
        // obj.
        handler.sendMessage(handler.obtainMessage(1001, width, height, surfaceTexture));
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn before onSurfaceCreated or after release.
        if (surfaceTexture == null) {
            return;
        }
        // Latches the newest camera image into textureId; this must run on the GL thread that owns
        // the context.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(cameraProgram);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(cameraProgram, "uToneCurve"),
                filter == FilterType.ToneCurve ? 1f : 0f);
        if (cameraQuad == null) {
            // Until both widths are known the full-screen quad is used. Example: a 1280x720
            // preview on a 1080x1920 view gives ratios 1.185 and 0.375, so the quad spans x ±3.16
            // and y ±1: full height, sides cropped.
            cameraQuad = previewWidth > 0 && viewWidth > 0
                    ? aspectFill((float) previewWidth / viewWidth, (float) previewHeight / viewHeight) : quad;
        }
        draw(cameraProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, cameraQuad, texMatrix);

        drawOverlay();
    }

    private void drawOverlay() {
        OverlayParams params = overlay;
        if (params == null) {
            return;
        }
        // Compared by reference, so passing the same params object again does not restart the
        // animation.
        if (params != shownOverlay) {
            shownOverlay = params;
            overlayStart = SystemClock.elapsedRealtime();
            overlayFrame = -1;
        }
        // The frame index comes from params for the milliseconds elapsed since this overlay was
        // first drawn.
        int frame = params.frameAt(SystemClock.elapsedRealtime() - overlayStart);
        // A frame is decoded only when its index changes; if loading fails, nothing is drawn and
        // overlayFrame stays as it was, so the next frame tries again.
        if (frame != overlayFrame && !loadOverlayFrame(params, frame)) {
            return;
        }
        // Alpha blending lets transparent overlay pixels show the camera image; it is switched off
        // again so the next camera draw stays opaque.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(overlayProgram);
        draw(overlayProgram, GLES20.GL_TEXTURE_2D, overlayTextureId, overlayQuad, FLIP_Y);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Uploads one overlay frame from the assets and places it as the params ask.
     */
    private boolean loadOverlayFrame(OverlayParams params, int frame) {
        Bitmap bitmap = null;
        try {
            InputStream in = context.getAssets().open(params.pathOf(frame));
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            Log.e("ARRenderer", "overlay frame " + params.pathOf(frame), e);
        }
        // Without a view size the quad cannot be placed, so the frame is skipped.
        if (bitmap == null || viewWidth == 0 || viewHeight == 0) {
            return false;
        }
        // Only one overlay texture is kept; the previous frame's is freed before the new upload.
        if (overlayTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[] {overlayTextureId}, 0);
        }
        overlayTextureId = GlUtil.createTextureFromBitmap(GLES20.GL_TEXTURE_2D, bitmap);
        // Half extents in clip space. AspectFill covers the view and crops; RightCenterVertical
        // keeps the pixel size against the right edge.
        float w = (float) bitmap.getWidth() / viewWidth;
        float h = (float) bitmap.getHeight() / viewHeight;
        float left, right, bottom, top;
        if (params.placement == OverlayParams.Placement.AspectFill) {
            overlayQuad = aspectFill(w, h);
        } else {
            // Example: a 270x480 bitmap on a 1080x1920 view gives w = h = 0.25, so left 0.5, right
            // 1, top 0.25, bottom -0.25: a 270x480 pixel area against the right edge, centered
            // vertically.
            right = 1;
            left = 1 - 2 * w;
            top = h;
            bottom = -h;
            overlayQuad = GlUtil.toFloatBuffer(new float[] {left, bottom, right, bottom, left, top, right, top});
        }
        overlayFrame = frame;
        // The pixels now live in the texture, so the bitmap is freed at once.
        bitmap.recycle();
        return true;
    }

    /**
     * A quad of the given aspect that covers the whole view, cropping the longer side.
     */
    private static FloatBuffer aspectFill(float w, float h) {
        // The smaller ratio is scaled to 1 so that side exactly fills the view while the other
        // reaches past ±1 and is cropped. Example: w = 2, h = 1 gives scale 1, x = ±2, y = ±1.
        float scale = 1f / Math.min(w, h);
        float x = w * scale;
        float y = h * scale;
        return GlUtil.toFloatBuffer(new float[] {-x, -y, x, -y, -x, y, x, y});
    }

    private void draw(int program, int target, int texture, FloatBuffer position, float[] matrix) {
        int positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        // The matrix transforms the texture coordinates in the vertex shader.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Two floats per vertex give a stride of 8 bytes; the four vertices form two triangles as
        // a strip.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, position);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(target, 0);
    }

    /**
     * Frees the camera texture, overlay and programs. Runs on the GL thread; a second call does
     * nothing.
     */
    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId != -1) {
            GLES20.glDeleteTextures(2, new int[] {textureId, overlayTextureId}, 0);
            textureId = -1;
            overlayTextureId = -1;
            GLES20.glDeleteProgram(cameraProgram);
            GLES20.glDeleteProgram(overlayProgram);
        }
        // Cleared so an overlay set later is loaded afresh rather than matched to the old one.
        shownOverlay = null;
    }
}
