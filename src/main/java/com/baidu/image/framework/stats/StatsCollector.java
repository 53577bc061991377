/*
 * Collects analytics events into a bounded static queue. enqueue adds device and context fields to
 * each event map (screen size, model, network, device type, time in seconds) and then queues it
 * while fewer than 150 events are waiting. It also sets the uploader's started flag.
 */
package com.baidu.image.framework.stats;

import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.utils.ScreenUtils;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class StatsCollector {

    public static String screenKey = "screen";
    public static String modelKey = "model";
    public static String netKey = "net";
    public static String devTypeKey = "devType";
    public static String opTimeKey = "optime";
    public static String eventIdKey = "eventid";
    public static String eventTagKey = "eventtag";
    public static String serverUrlKey = "serverUrl";


    /**
     * Capacity is 200, but enqueue stops adding at 150, so put normally does not block.
     */
    public static LinkedBlockingQueue<Map<String, Object>> eventQueue =
            new LinkedBlockingQueue<>(200);

    /**
     * The caller's map is changed in place; any existing values under these keys are overwritten.
     */
    public static void enqueue(Map<String, Object> event) {
        // Stored as "width,height", for example "1080,1920".
        event.put(screenKey, ScreenUtils.getScreenWidth() + "," + ScreenUtils.getScreenHeight());
        event.put(modelKey, com.baidu.image.framework.utils.DeviceInfo.getDeviceInfo());
        // 0 means Wi-Fi and 1 means any other network type.
        event.put(netKey, NetworkUtil.getNetworkType() == NetworkType.wifi ? 0 : 1);
        event.put(devTypeKey, 0);
        // Unix time in whole seconds, not milliseconds.
        event.put(opTimeKey, System.currentTimeMillis() / 1000);

        try {
            // enqueue only when size < 150
            if (eventQueue.size() < 150) {
                eventQueue.put(event);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Only sets the flag; any work that depends on it runs elsewhere.
        if (!StatsUploader.started) {
            StatsUploader.started = true;
        }
    }

}
