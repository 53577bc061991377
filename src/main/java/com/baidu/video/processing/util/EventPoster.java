package com.baidu.video.processing.util;

import com.baidu.image.framework.core.FrameworkManager;

public class EventPoster
{
    /**
     * Single entry point for posting events through the framework settings object.
     */
    public static void post(Object event)
    {
        FrameworkManager.getInstance().getSettings().post(event);
    }
}
