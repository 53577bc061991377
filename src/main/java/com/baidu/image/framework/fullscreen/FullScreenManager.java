/*
 * Full-screen state, screen size and listener registration; FullScreenController implements it and
 * notifies listeners from both setters.
 */
package com.baidu.image.framework.fullscreen;

/**
 * quanping
 */
public interface FullScreenManager {
    int[] getScreenSize();

    void setScreenSize(int width, int height);

    boolean isFullScreen();

    void addListener(FullScreenListener listener);

    void removeListener(FullScreenListener listener);

    void setFullScreen(boolean isFullScreen);

}
