/*
 * Tracks the full-screen flag and the screen size and fans each change out to registered
 * FullScreenListener instances. setFullScreen ignores a repeated value; on a real change it
 * records StatUtil events, stores the flag, then notifies listeners. The size lives in a
 * two-element array that setScreenSize overwrites and getScreenSize fills lazily while its width
 * is 0. Nothing here takes a lock.
 */
package com.baidu.image.framework.fullscreen;

import android.content.Context;

import com.baidu.image.framework.storage.table.CacheTable;
import com.baidu.image.framework.storage.table.ConfigTable;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.framework.utils.StatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * quanping
 */
public class FullScreenController implements FullScreenManager {
    /**
     * Plain list: a listener added twice is notified twice, and one remove drops one copy.
     */
    private List<FullScreenListener> listeners =
            new ArrayList<FullScreenListener>();
    private boolean fullScreen = false;
    private int[] screenSize = new int[2];
    private Context context;

    public FullScreenController(Context context) {
        this.context = context;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        // Repeating the current value sends no stats and no notifications.
        if (this.fullScreen == isFullScreen) {
            return;
        }
        if (isFullScreen) {
            StatUtil.onEvent(context, ConfigTable.tableName, "in");
            StatUtil.onEventStartTimed(context, CacheTable.tableName, "original1");
            StatUtil.onEventStart(context, CacheTable.tableName, "original2");
        } else {
            StatUtil.onEvent(context, ConfigTable.tableName, "out");
            StatUtil.onEventStartTimed(context, CacheTable.tableName, "original2");
            StatUtil.onEventStart(context, CacheTable.tableName, "original1");
        }
        this.fullScreen = isFullScreen;
        // Runs after the field is set, so a listener that calls isFullScreen sees the new value.
        notifyFullScreenChanged(isFullScreen);
    }

    private void notifyFullScreenChanged(boolean isFullScreen) {
        // Iterates the list directly, so a listener must not add or remove listeners from inside
        // its callback.
        for (FullScreenListener l : listeners) {
            l.onFullScreenChanged(isFullScreen);
        }
    }

    @Override
    public void setScreenSize(int width, int height) {
        screenSize[0] = width;
        screenSize[1] = height;
        for (FullScreenListener l : listeners) {
            l.onScreenSizeChanged(width, height);
        }
    }

    @Override
    public int[] getScreenSize() {
        // Width 0 marks the size as unknown. This holds for the initial array or after
        // setScreenSize(0, h), and the next call then replaces the array with the real size.
        if (screenSize[0] == 0) {
            screenSize = ScreenUtils.getRealScreenSize(
                    context.getApplicationContext());
        }
        return screenSize;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void addListener(FullScreenListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(FullScreenListener listener) {
        listeners.remove(listener);
    }
}
