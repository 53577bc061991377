/*
 * Turns a frame's mirror flag and rotation in degrees into an orientation code from 1 to 4.
 */
package com.baidu.video.processing.grabber;

public class FrameConfig {
    private boolean mirrored;
    private int rotation;

    public FrameConfig(boolean mirrored, int rotation) {
        this.mirrored = mirrored;
        this.rotation = rotation;
    }

    public int getOrientation() {
        // Negative angles are shifted into range and stored back, so -90 becomes 270 and gives 4.
        // Mirrored frames, and angles other than 90, 180 or 270, give 1.
        if (this.rotation < 0) {
            this.rotation = (this.rotation + 360) % 360;
        }
        if (this.mirrored || this.rotation == 0) {
            return 1;
        }
        if (this.rotation == 90) {
            return 2;
        }
        if (this.rotation == 180) {
            return 3;
        }
        if (this.rotation == 270) {
            return 4;
        }
        return 1;
    }
}
