/*
 * Pairs a filter with a model matrix for drawing one texture. setScale resets the model matrix to
 * a pure scale. rotate then multiplies in a horizontal mirror and a rotation about z. draw hands
 * the matrix, texture id, texture matrix and DrawConfig values to the filter. Call setScale before
 * rotate, because setScale discards any earlier rotation.
 */
package com.baidu.image.birecorder.gl;

import android.opengl.Matrix;

import com.baidu.image.birecorder.filter.Filter;
import com.baidu.image.framework.utils.Logger;

public class MvpMatrix {
    public final float[] modelMatrix = new float[16];
    public final float[] flipMatrix = new float[16];
    private final DrawConfig config = new DrawConfig();
    private Filter filter;

    public MvpMatrix(Filter filter) {
        this.filter = filter;
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(flipMatrix, 0);
        // mirror along the x axis
        flipMatrix[0] = -1.f;
    }

    /**
     * The filter is destroyed only when encoderThread is true; otherwise the reference is just
     * dropped.
     */
    public void release(boolean encoderThread) {
        if (filter != null) {
            if (encoderThread) {
                filter.destroy();
            }
            filter = null;
        }
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter.destroy();
        this.filter = filter;
    }

    public int createTexture() {
        return GlUtil.createEmptyTexture(filter.getTarget());
    }

    public void setScale(float x, float y) {
        Matrix.setIdentityM(modelMatrix, 0);

        Matrix.scaleM(modelMatrix, 0, x, y, 1f);
    }

    public void rotate(int rotate) {
        Logger.debug("encodeMVPMatrix", "rotate=" + rotate);
        float[] result = new float[16];
        // Each call multiplies in the mirror again. For example, setScale(1,1) then rotate(0)
        // leaves the model matrix equal to flipMatrix, which negates x; a second rotate call
        // before setScale cancels that mirror.
        Matrix.multiplyMM(result, 0, modelMatrix, 0, flipMatrix, 0);
        System.arraycopy(result, 0, modelMatrix, 0, 16);
        Matrix.rotateM(modelMatrix, 0, rotate, 0f, 0f, 1f);
    }

    public void draw(int textureId, float[] texMatrix) {
        // After release the filter is null, so draw does nothing.
        if (filter != null) {
            filter.draw(modelMatrix, config.getSampleRate(), 0, config.getVideoWidth(),
                    config.getMaxHeight(), config.getVideoHeight(),
                    texMatrix, config.getCameraHeight(), textureId, config.getMaxWidth());
        }
    }
}
