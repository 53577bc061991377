/*
 * Collects analytics events in a static in-memory queue. enqueueEvent adds screen, device, network
 * and time fields to the caller's map in place. It then queues the map if there is room and sets
 * StatisticsUploader.started.
 */
package com.baidu.image.framework.statistics2;

import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.DeviceInfoUtils;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.framework.utils.ScreenUtils;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class EventStatistics {
    
    public static String screenKey = "screen";
    public static String modelKey = "model";
    public static String netKey = "net";
    public static String devTypeKey = "devType";
    public static String opTimeKey = "optime";
    public static String eventIdKey = "eventid";
    public static String eventTagKey = "eventtag";
    
    public static String serverUrlKey = "serverUrl";
    
    /**
     * Holds at most 200 maps, though enqueueEvent stops adding at 150.
     */
    public static LinkedBlockingQueue<Map<String, Object>> eventQueue = new LinkedBlockingQueue<Map<String, Object>>(200);
    
    public static void enqueueEvent(Map<String, Object> item) {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        item.put(screenKey, width + "," + height);
        item.put(modelKey, DeviceInfoUtils.getDeviceInfo());
        // Encoded as 0 for wifi and 1 for any other network type.
        item.put(netKey, NetworkUtil.getNetworkType() == NetworkType.wifi ? 0 : 1);
        item.put(devTypeKey, 0);
        // Whole seconds, because integer division drops the milliseconds.
        item.put(opTimeKey, System.currentTimeMillis() / 1000);
        
        try {
            // Items that arrive while 150 or more are queued are dropped without notice.
            if (eventQueue.size() < 150) {
                eventQueue.put(item);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!StatisticsUploader.started) {
            StatisticsUploader.started = true;
        }
    }
}
