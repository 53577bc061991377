package com.baidu.image.birecorder.gl;

import java.nio.FloatBuffer;

/**
 * The full-frame quad MvpMatrix draws: four vertices of two coordinates as a triangle strip, with
 * texture coordinates covering the whole texture. The getters carry the names MvpMatrix calls
 * them by: getSampleRate the vertex buffer, getVideoWidth the vertex count, getMaxHeight the
 * coordinates per vertex, getVideoHeight the vertex stride, getCameraHeight the texture
 * coordinate buffer and getMaxWidth its stride.
 */
class DrawConfig {

    private static final FloatBuffer VERTICES = GlUtil.toFloatBuffer(new float[] {-1, -1, 1, -1, -1, 1, 1, 1});
    private static final FloatBuffer TEX_COORDS = GlUtil.toFloatBuffer(new float[] {0, 0, 1, 0, 0, 1, 1, 1});
    private static final int COORDS_PER_VERTEX = 2;
    private static final int STRIDE = COORDS_PER_VERTEX * 4;

    FloatBuffer getSampleRate() {
        return VERTICES;
    }

    int getVideoWidth() {
        return VERTICES.capacity() / COORDS_PER_VERTEX;
    }

    int getMaxHeight() {
        return COORDS_PER_VERTEX;
    }

    int getVideoHeight() {
        return STRIDE;
    }

    FloatBuffer getCameraHeight() {
        return TEX_COORDS;
    }

    int getMaxWidth() {
        return STRIDE;
    }
}
