package com.baidu.video.processing.util;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.core.FrameworkManager;

public class EventPoster
{
    /**
     * Single entry point for posting the editing screens' events: every presenter hears them on
     * the main thread (the trim and editor handlers), and so does every data listener (the
     * editor's MosaicTaskHandler).
     */
    public static void post(Object event)
    {
        FrameworkManager.getInstance().getSettings().broadcast(event);
        AppManager.getInstance().getCacheManager().postEvent(event);
    }
}
