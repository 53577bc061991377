package com.baidu.image.birecorder.gl;

import java.nio.FloatBuffer;

/**
 * A quad over the whole viewport, drawn as a triangle strip, with texture coordinates whose v
 * runs downwards so a bitmap texture shows upright.
 */
public class Geometry {

    private static final int COORDS_PER_VERTEX = 2;
    private static final int STRIDE = COORDS_PER_VERTEX * 4;

    private final FloatBuffer positions = GlUtil.toFloatBuffer(new float[] {-1, -1, 1, -1, -1, 1, 1, 1});
    private final FloatBuffer texCoords = GlUtil.toFloatBuffer(new float[] {0, 1, 1, 1, 0, 0, 1, 0});

    public int getCoordsPerVertex() {
        return COORDS_PER_VERTEX;
    }

    public int getPositionStride() {
        return STRIDE;
    }

    public FloatBuffer getPositionOffset() {
        return positions;
    }

    public int getTexStride() {
        return STRIDE;
    }

    public FloatBuffer getTexOffset() {
        return texCoords;
    }

    public int getVertexCount() {
        return positions.capacity() / COORDS_PER_VERTEX;
    }
}
