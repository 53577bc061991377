/*
 * Wraps one GLES 2 program that draws an external OES texture through a fixed vertex shader and a
 * fragment shader chosen by the caller. The constructor compiles the program and looks up its two
 * matrix uniforms and two attributes once. draw binds the texture to unit 0, loads both matrices
 * and the caller's position and texture-coordinate buffers, draws a triangle strip and unbinds
 * everything. destroy deletes the program, after which draw must not be called.
 */
package com.baidu.image.birecorder.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.baidu.image.birecorder.gl.GlUtil;

import java.nio.FloatBuffer;

/**
 * One shader program drawing the camera's external texture. The program is built on the GL thread
 * that creates the filter and must be destroyed there.
 */
public class Filter {

    /**
     * uMVPMatrix places each vertex, and uTexMatrix transforms the texture coordinate before
     * sampling, of which only xy is kept.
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

    private int program;
    private final int mvpMatrixLoc;
    private final int texMatrixLoc;
    private final int positionLoc;
    private final int textureCoordLoc;

    /**
     * Instances come from FilterFactory, which supplies the fragment shader, and a GL context must
     * be current on the calling thread.
     */
    Filter(String fragmentShader) {
        program = GlUtil.createProgram(VERTEX_SHADER, fragmentShader);
        mvpMatrixLoc = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texMatrixLoc = GLES20.glGetUniformLocation(program, "uTexMatrix");
        positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        textureCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
    }

    public int getTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    /**
     * These filters sample the whole texture, so the preview size is not needed.
     */
    public void setPreviewSize(int width, int height) {
    }

    public void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
                     int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer,
                     int textureId, int texStride) {
        GLES20.glUseProgram(program);
        // The fragment shaders' sTexture uniform is never set, so it keeps the default unit 0; the
        // texture is bound there to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTarget(), textureId);
        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLoc);
        // With a client-side buffer GL reads from the buffer's current position, so callers pass
        // buffers positioned at the first element.
        GLES20.glVertexAttribPointer(positionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLoc);
        GLES20.glVertexAttribPointer(textureCoordLoc, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
        // The quads in this package hold 4 vertices of 2 floats, so a strip from vertex 0 with
        // count 4 draws two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(textureCoordLoc);
        // Leaves no program or texture bound for the next GL user of this context.
        GLES20.glBindTexture(getTarget(), 0);
        GLES20.glUseProgram(0);
    }

    public void destroy() {
        GLES20.glDeleteProgram(program);
        // -1 marks the program as deleted.
        program = -1;
    }
}
