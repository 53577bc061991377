/*
 * Holds process-wide playback bookkeeping in static fields: one PlayerInfo, plus state and mode
 * codes that start at -1 and return there on reset(). The isPausedBy checks each read one bit: 1,
 * 2 or 4, so 5 means paused by the user and by scrolling out of screen.
 */
package com.baidu.image.widget.video;

public class PlaybackState {
    private static BDVideoView.PlayerInfo listener;
    private static int state = -1;
    private static int mode = -1;

    public static void setListener(BDVideoView.PlayerInfo v) {
        listener = v;
    }

    public static BDVideoView.PlayerInfo getListener() {
        return listener;
    }

    public static void clearListener(tv.danmaku.ijk.media.player.c v) {
        // Clears only when the stored listener holds this exact player instance, so an older
        // player cannot drop a newer listener.
        if(listener != null && listener.mediaPlayer == v) {
            listener.mediaPlayer = null;
            listener = null;
        }
    }

    public static void setState(int v) {
        state = v;
    }

    public static int getState() {
        return state;
    }

    public static boolean isPausedByUser(int v) {
        return (v & 0x01) == 1;
    }

    public static boolean isPausedByPauseActivity(int v) {
        return (v & 0x02) == 2;
    }

    public static boolean isPausedByScrollOutScreen(int v) {
        return (v & 0x04) == 4;
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int v) {
        mode = v;
    }

    public static void reset() {
        state = -1;
        mode = -1;
    }

}
