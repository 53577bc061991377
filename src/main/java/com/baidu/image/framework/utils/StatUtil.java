/*
 * Forwards statistics calls to StatService; onEvent alone also queues the event into
 * EventStatistics as a map of its id and label.
 */
package com.baidu.image.framework.utils;

import android.app.Activity;
import android.content.Context;

import com.baidu.image.framework.statistics2.EventStatistics;
import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * @description app global statics use mobstat util
 */
public class StatUtil {

    public static void initStats(Context context, String appKey) {
        StatService.setAppKey(appKey);
        StatService.setOn(context, 1);
        StatService.setLogSenderDelayed(20);
    }

    /**
     * The event reaches both StatService and the EventStatistics queue, with the map keys taken
     * from EventStatistics.
     */
    public static void onEvent(Context context, String eventId, String eventLabel) {
        StatService.onEvent(context, eventId, eventLabel);
        Map<String, Object> eventItem = new HashMap<String, Object>();
        eventItem.put(EventStatistics.eventIdKey, eventId);
        eventItem.put(EventStatistics.eventTagKey, eventLabel);
        EventStatistics.enqueueEvent(eventItem);
    }

    /**
     * Start and end calls forward to StatService only; nothing is queued to EventStatistics for
     * them.
     */
    public static void onEventStart(Context context, String eventId, String eventLabel) {
        StatService.onEventStart(context, eventId, eventLabel);
    }

    public static void onEventStartTimed(Context context, String eventId, String eventLabel) {
        StatService.onEventEnd(context, eventId, eventLabel);
    }

    public static void onEventEnd(Context context, String eventId, String eventLabel) {
        StatService.onEventEnd(context, eventId, eventLabel);
    }

    public static void onPageStart(Activity activity, String pageName) {
        StatService.onPageStart(activity, pageName);
    }

    public static void onPageEnd(Activity activity, String pageName) {
        StatService.onPageEnd(activity, pageName);
    }
}
