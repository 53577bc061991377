/*
 * Describes an overlay frame sequence: frameAt turns playback time into a frame index, and pathOf
 * turns that index into an asset path by formatting the pattern with it.
 */
package com.baidu.image.ar;

/**
 * 叠加在预览上的序列帧: assets中按 pattern 编号的 count 张图, 以 fps 播放, loop 为 -1 时一直循环.
 */
public class OverlayParams {

    public enum Placement {
        AspectFill, RightCenterVertical
    }

    final String pattern;
    final int count;
    final int loop;
    final float fps;
    Placement placement = Placement.AspectFill;

    public OverlayParams(String pattern, int count, int loop, float fps) {
        this.pattern = pattern;
        this.count = count;
        this.loop = loop;
        this.fps = fps;
    }

    public void setPlacement(Placement placement) {
        this.placement = placement;
    }

    /**
     * 播放了 elapsedMillis 后应显示的帧序号, 播放结束后停在最后一帧.
     */
    int frameAt(long elapsedMillis) {
        int frame = (int) (elapsedMillis * fps / 1000);
        // Example with fps 25, count 10 and loop 1: at 1000 ms the frame is 25, which is past the
        // 20 frames of two plays, so 9 is returned; at 600 ms, frame 15 gives 15 % 10 = 5.
        if (loop >= 0 && frame >= count * (loop + 1)) {
            return count - 1;
        }
        return frame % count;
    }

    String pathOf(int frame) {
        return String.format(pattern, frame);
    }
}
