/*
 * Receives FullScreenManager's screen-size and full-screen changes.
 */
package com.baidu.image.framework.fullscreen;

/**
 * quanping
 */
public interface FullScreenListener {
    void onScreenSizeChanged(int width, int height);

    void onFullScreenChanged(boolean isFullScreen);
}
