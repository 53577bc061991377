package com.baidu.video.processing.player.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.baidu.image.birecorder.gl.GlUtil;

import java.nio.FloatBuffer;

/**
 * Draws a texture as a quad placed by a matrix. Sizes are in pixels; the matrix maps the quad
 * (-1..1) into the surface. GL calls need the renderer's thread.
 */
public class GlUtils {

    private static final String VERTEX_SHADER = "uniform mat4 uMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMatrix * aPosition;\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";

    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    // Bitmaps are uploaded top row first, so the texture is flipped against the quad.
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    public static class GlHandle {
        int program;
        int positionLocation;
        int texCoordLocation;
        int matrixLocation;
        int textureLocation;
        final float[] matrix = new float[16];
        final FloatBuffer vertices = GlUtil.toFloatBuffer(VERTICES);
        final FloatBuffer texCoords = GlUtil.toFloatBuffer(TEX_COORDS);
    }

    public static GlHandle create() {
        GlHandle handle = new GlHandle();
        handle.program = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        handle.positionLocation = GLES20.glGetAttribLocation(handle.program, "aPosition");
        handle.texCoordLocation = GLES20.glGetAttribLocation(handle.program, "aTexCoord");
        handle.matrixLocation = GLES20.glGetUniformLocation(handle.program, "uMatrix");
        handle.textureLocation = GLES20.glGetUniformLocation(handle.program, "uTexture");
        Matrix.setIdentityM(handle.matrix, 0);
        return handle;
    }

    /**
     * Scales the photo to the largest size that fits the surface, keeping its aspect ratio.
     */
    public static void fit(GlHandle handle, int width, int height, int surfaceWidth, int surfaceHeight) {
        Matrix.setIdentityM(handle.matrix, 0);
        scaleToFit(handle, width, height, surfaceWidth, surfaceHeight);
    }

    /**
     * Rotates the fitted photo by degrees around the surface centre.
     */
    public static void rotate(GlHandle handle, int width, int height, int surfaceWidth, int surfaceHeight,
                              float degrees) {
        Matrix.setIdentityM(handle.matrix, 0);
        // Rotation happens in pixels so the photo keeps its shape on a non-square surface.
        Matrix.scaleM(handle.matrix, 0, 2f / surfaceWidth, 2f / surfaceHeight, 1f);
        Matrix.rotateM(handle.matrix, 0, -degrees, 0f, 0f, 1f);
        Matrix.scaleM(handle.matrix, 0, surfaceWidth / 2f, surfaceHeight / 2f, 1f);
        scaleToFit(handle, width, height, surfaceWidth, surfaceHeight);
    }

    /**
     * Moves the fitted photo by x, y pixels (y downwards).
     */
    public static void pan(GlHandle handle, int width, int height, int surfaceWidth, int surfaceHeight,
                           float x, float y) {
        Matrix.setIdentityM(handle.matrix, 0);
        if (surfaceWidth > 0 && surfaceHeight > 0) {
            Matrix.translateM(handle.matrix, 0, 2f * x / surfaceWidth, -2f * y / surfaceHeight, 0f);
        }
        scaleToFit(handle, width, height, surfaceWidth, surfaceHeight);
    }

    private static void scaleToFit(GlHandle handle, int width, int height, int surfaceWidth, int surfaceHeight) {
        // Nothing to fit before the photo or the surface has a size.
        if (width <= 0 || height <= 0 || surfaceWidth <= 0 || surfaceHeight <= 0) {
            return;
        }
        float scale = Math.min((float) surfaceWidth / width, (float) surfaceHeight / height);
        Matrix.scaleM(handle.matrix, 0, width * scale / surfaceWidth, height * scale / surfaceHeight, 1f);
    }

    public static void clear() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public static void draw(GlHandle handle, int textureId, int surfaceWidth, int surfaceHeight) {
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glUseProgram(handle.program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(handle.textureLocation, 0);
        GLES20.glUniformMatrix4fv(handle.matrixLocation, 1, false, handle.matrix, 0);
        GLES20.glEnableVertexAttribArray(handle.positionLocation);
        GLES20.glVertexAttribPointer(handle.positionLocation, 2, GLES20.GL_FLOAT, false, 0, handle.vertices);
        GLES20.glEnableVertexAttribArray(handle.texCoordLocation);
        GLES20.glVertexAttribPointer(handle.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, handle.texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(handle.positionLocation);
        GLES20.glDisableVertexAttribArray(handle.texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public static int loadTexture(Bitmap bitmap) {
        return GlUtil.createTextureFromBitmap(GLES20.GL_TEXTURE_2D, bitmap);
    }
}
