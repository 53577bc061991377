/*
 * Holds a sticker's source details, with its rectangle kept twice: once as a RectF and once as
 * eight corner coordinates.
 */
package com.baidu.video.processing.mosaic;

import android.graphics.RectF;

public class StickerBounds {
    public String label;
    public String path;
    public int index;
    public int orientation = -1;
    public int sampleSize = 1;

    private RectF bounds;
    /**
     * Corner pairs x,y in the order top-left, top-right, bottom-right, bottom-left, as filled by
     * setBounds.
     */
    float[] corners;

    public StickerBounds() {
        corners = new float[8];
    }

    public StickerBounds(StickerBounds other) {
        label = other.label;
        path = other.path;
        index = other.index;
        orientation = other.orientation;
        sampleSize = other.sampleSize;
        corners = other.corners.clone();
        // The copy's rectangle is rebuilt from corners 0, 1, 4 and 5, the top-left and
        // bottom-right points, so it does not share the other object's RectF.
        bounds = new RectF(corners[0], corners[1], corners[4], corners[5]);
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
        corners[0] = this.bounds.left;
        corners[1] = this.bounds.top;
        corners[2] = this.bounds.right;
        corners[3] = this.bounds.top;
        corners[4] = this.bounds.right;
        corners[5] = this.bounds.bottom;
        corners[6] = this.bounds.left;
        corners[7] = this.bounds.bottom;
    }

    public RectF getBounds() {
        return bounds;
    }

}
