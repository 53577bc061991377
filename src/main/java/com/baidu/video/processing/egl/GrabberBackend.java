/*
 * Calls must come in order: setSize allocates the read-back buffer, setup creates the display,
 * context and window surface and compiles the program, and createTexture makes the external
 * texture the decoder fills. For each frame, drawFrame draws into the surface and readPixels
 * copies the result into a bitmap; both rely on the context that setup made current on this
 * thread. release undoes setup and resets the handles, so a second call skips the EGL teardown.
 */
package com.baidu.video.processing.egl;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.baidu.image.birecorder.gl.GlUtil;
import com.baidu.video.processing.grabber.FrameConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Off-screen GL for the frame grabber: an EGL context on the grabber's own SurfaceTexture, a
 * program drawing each decoded frame (turned by the source's orientation) and the read-back of
 * the drawn pixels into a bitmap. Every call runs on the grabber's handler thread.
 */
@TargetApi(18)
public class GrabberBackend {

    /**
     * Read on every drawFrame for the orientation; when none is set, orientation 1 is used and the
     * frame is not turned.
     */
    public interface FrameConfigSource {
        FrameConfig getConfig();
    }

    /**
     * Applies the rotation to the quad's corners and the SurfaceTexture's transform to its texture
     * coordinates.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    /**
     * An external OES sampler, which needs the extension line, reads the decoded frame.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    // The quad is drawn upside down so that glReadPixels, which starts at the bottom row, hands
    // back the top row first as Bitmap expects.
    private static final float[] VERTICES = {-1, 1, 1, 1, -1, -1, 1, -1};
    /**
     * Paired in order with VERTICES as the four corners of a triangle strip, two floats per
     * corner.
     */
    private static final float[] TEX_COORDS = {0, 0, 1, 0, 0, 1, 1, 1};

    /**
     * The NO_ values mark that setup has not run, which release checks.
     */
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private int program;
    private int width;
    private int height;
    private FrameConfigSource configSource;
    private final float[] texMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];
    private final FloatBuffer vertexBuffer = GlUtil.toFloatBuffer(VERTICES);
    private final FloatBuffer texBuffer = GlUtil.toFloatBuffer(TEX_COORDS);
    private ByteBuffer pixelBuffer;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Four bytes per RGBA pixel, so 320 × 240 gives 307 200 bytes; readPixels must not ask for
        // more than the size set here.
        pixelBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
    }

    public void setFrameConfigSource(FrameConfigSource source) {
        this.configSource = source;
    }

    /**
     * Makes an EGL context current on this thread, drawing into the given texture's surface.
     */
    public void setup(SurfaceTexture texture) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major and minor version land in version[0] and version[1].
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config and uses the first.
        EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, numConfigs, 0);
        EglUtil.checkError("eglChooseConfig");
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EglUtil.checkError("eglCreateContext");
        // The window surface is built on the SurfaceTexture passed in, so everything drawn goes
        // into that texture's surface.
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], texture, new int[] {EGL14.EGL_NONE}, 0);
        EglUtil.checkError("eglCreateWindowSurface");
        // The context is current only on the calling thread, so every later GL call has to run on
        // this same thread.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        EglUtil.checkError("eglMakeCurrent");
        program = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public int createTexture() {
        return GlUtil.createEmptyTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    /**
     * Latches the newest decoded frame and draws it over the whole surface. Orientation 2, 3 and
     * 4 turn it by 90, 180 and 270 degrees.
     */
    public void drawFrame(SurfaceTexture surfaceTexture, int textureId) {
        // Needs the context from setup to be current.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        Matrix.setIdentityM(mvpMatrix, 0);
        int orientation = configSource != null ? configSource.getConfig().getOrientation() : 1;
        // Orientation 3 gives (3 − 1) × 90 = 180 degrees about the z axis; orientation 1 gives 0.
        Matrix.rotateM(mvpMatrix, 0, (orientation - 1) * 90, 0f, 0f, 1f);

        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Uniform and attribute locations are looked up again on every frame.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int textureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GLES20.glEnableVertexAttribArray(position);
        // Stride 8 is two 4-byte floats per corner.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoord);
        GLES20.glVertexAttribPointer(textureCoord, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        // Four corners as a strip make two triangles covering the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(textureCoord);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    public void readPixels(int width, int height, Bitmap bitmap) {
        pixelBuffer.rewind();
        // Reads RGBA bytes from the bottom-left corner, width × height × 4 of them.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        // copyPixelsFromBuffer starts at the buffer's position, so the position goes back to 0.
        // The bitmap has to be ARGB_8888 and width × height for the bytes to map one to one.
        pixelBuffer.rewind();
        bitmap.copyPixelsFromBuffer(pixelBuffer);
    }

    public void release() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            if (program != 0) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
            // Unbinds the context from this thread before the surface and context are destroyed.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        // Reset even when no display was set, leaving the object as it was before setup.
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
