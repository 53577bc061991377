/*
 * Draws a texture over the current frame with alpha blending. The upper half of the texture gives
 * the color and the red channel of the lower half gives the opacity. The constructor compiles and
 * links both shaders and looks up their variables. draw binds the texture to unit 1, sets the
 * matrix and vertex attributes from a Geometry, and blends the quad over what is already drawn.
 * Every method issues GL calls, so each needs a current GL context on the calling thread.
 */
package com.baidu.image.augmentedreality;

import android.opengl.GLES20;

import com.baidu.image.birecorder.gl.Geometry;
import com.baidu.image.birecorder.gl.GlUtil;

public class ShaderProgram {

    private static final String DEFAULT_VERTEX_SHADER =
            "\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}\n";


    /**
     * The y coordinate is halved to sample the color in the top half, and 0.502 is added to that
     * to read the lower half at the same point: y = 0.4 takes color at 0.2 and alpha from the red
     * channel at 0.702.
     */
    private static final String DEFAULT_FRAGMENT_2D_SHADER =
            "\n" +
            "precision mediump float;\n" +
            "\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "\n" +
            "void main() {\n" +
            "    vec2 point = vTextureCoord;\n" +
            "    point.y = vTextureCoord.y / 2.0;\n" +
            "    vec4 c = texture2D(uTexture, point);\n" +
            "\n" +
            "    point.y = 0.502 + point.y;\n" +
            "    vec4 c1 = texture2D(uTexture, point);\n" +
            "    c.a = c1.r;\n" +
            "    gl_FragColor = c;\n" +
            "}\n";

    /**
     * Set to -1 after release, so release can be called more than once.
     */
    protected int programId = -1;

    private final Geometry geometry = new Geometry();
    private int textureHandle;
    private int positionHandle;
    private int mvpHandle;
    private int texCoordHandle;

    /**
     * 上半部分图片作为颜色，下半部分的红色通道作为透明度
     */
    public ShaderProgram() {
        programId = GlUtil.createProgram(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_2D_SHADER);
        // A program id of 0 is treated as failure and aborts construction.
        if (programId == 0) {
            throw new RuntimeException("Unable to create program");
        }
        // 获取指定变量存入句柄
        getLocations();
    }

    public void draw(int textureId, float[] mvpMatrix) {
        GLES20.glUseProgram(programId);

        // Texture unit 1 is used, and the sampler uniform is set to the same unit number; the two
        // must match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(getTextureTarget(), textureId);
        GLES20.glUniform1i(textureHandle, 1);

        // 设置变换矩阵
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);

        // 设置顶点坐标句柄信息
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Positions and texture coordinates come from the Geometry's strides and offsets, with two
        // components per texture coordinate.
        GLES20.glVertexAttribPointer(positionHandle, geometry.getCoordsPerVertex(),
                GLES20.GL_FLOAT, false, geometry.getPositionStride(), geometry.getPositionOffset());

        // 设置绑定纹理坐标句柄信息
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT,
                false, geometry.getTexStride(), geometry.getTexOffset());

        // 设置透明度
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, geometry.getVertexCount());

        GLES20.glDisable(GLES20.GL_BLEND);

        // Unbinds the program so later drawing does not inherit it.
        GLES20.glUseProgram(0);
    }

    public void release() {
        if (programId != -1) {
            GLES20.glDeleteProgram(programId);
            programId = -1;
            GlUtil.checkGlError("EffectsRenderer glDeleteProgram");
        }
    }

    private void getLocations() {
        // The names must match the shader sources above; GL returns -1 for a name it does not
        // find.
        textureHandle = GLES20.glGetUniformLocation(programId, "uTexture");
        positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
        mvpHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        texCoordHandle = GLES20.glGetAttribLocation(programId, "aTextureCoord");
    }

    public int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

}
