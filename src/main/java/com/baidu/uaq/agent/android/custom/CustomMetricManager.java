/*
 * Times named operations between startMetric and end, and forwards simple counts. A static map
 * holds one CustomMetric per caller-chosen id with its start time. end turns the elapsed
 * milliseconds into the metric total, hands the metric to Harvest and drops the entry. The map is
 * capped by the configured custom length: a new id arriving at capacity evicts the entry with the
 * earliest start time.
 */
package com.baidu.uaq.agent.android.custom;

import android.text.TextUtils;

import com.baidu.uaq.agent.android.harvest.Harvest;
import com.baidu.uaq.agent.android.logging.AgentLog;
import com.baidu.uaq.agent.android.logging.AgentLogManager;
import com.baidu.uaq.agent.android.metric.Metric;
import com.baidu.uaq.agent.android.stats.StatsEngine;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义指标接口
 */
public class CustomMetricManager {
    /**
     * Keyed by the caller's id, not by metric name; shared across all callers.
     */
    public static ConcurrentHashMap<String, CustomMetric> metricStore = new ConcurrentHashMap<>();
    private static final String TAG = "CustomMetricInterface";
    private static final String UNKNOWN = "unknown";
    private static final String CUSTOM_METRIC_PREFIX = "CustomMetric/";
    private static final String SEPARATOR = "/";
    static Object lock = new Object();
    private static AgentLog log = AgentLogManager.getAgentLog();

    /**
     * 开始自定义指标采集
     *
     * @param name     指标名称
     * @param category 指标分类
     * @param id       指标标识，用作存储的键，和 end 中的 id 相同
     */
    public static void startMetric(String name, String category, String id) {
        log.debug("start at " + System.currentTimeMillis());
        long startTime = System.currentTimeMillis();
        int customLen = Harvest.getConfiguration().getCustomLen();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(category) || TextUtils.isEmpty(id)) {
            log.debug("param invalid " + name + " " + category + " " + id);
            return;
        }
        //存储已满时剔除最旧的数据
        if (metricStore.size() >= customLen && !metricStore.containsKey(id)) {
            // If customLen is 0, an empty store reaches here and nothing is evicted, so the store
            // still grows to one entry.
            if (metricStore.size() > 0) {
                //说明存在超出数据，执行剔除操作
                log.debug("CustomMetricStore size overflow");
                //过期数据处理记录时间
                long expireStartTime = System.currentTimeMillis();
                // Eviction is skipped when id is already stored, since a restart does not grow
                // the store.
                String key = findOldestKey(metricStore);
                // findOldestKey returns an empty key when no entry qualifies, so nothing is
                // removed.
                if (!TextUtils.isEmpty(key)) {
                    metricStore.remove(key);
                }
                long timeCost = System.currentTimeMillis() - expireStartTime;
                // Eviction cost is sampled as an agent-health statistic.
                StatsEngine.get().sample("Supportability/AgentHealth/Custom/Expire", timeCost);
            }
        }
        //更新数据
        if (metricStore.containsKey(id)) {
            log.debug("store update with key " + id);
            CustomMetric customMetric = metricStore.get(id);
            customMetric.setStartTime(startTime);
        } else {
            CustomMetric newCustomMetric = new CustomMetric(name, category);
            newCustomMetric.setStartTime(startTime);
            metricStore.put(id, newCustomMetric);
            log.debug("store new with key " + id);
        }
    }

    /**
     * 结束自定义指标采集
     *
     * @param id 和startMetric 中的id相同
     */
    public static void end(String id) {
        log.debug("end metric with id " + id);
        long endTime = System.currentTimeMillis();
        // An unknown or already-ended id returns null, so nothing is recorded; a null id throws
        // from ConcurrentHashMap.get.
        CustomMetric customMetric = metricStore.get(id);
        if (customMetric != null) {
            // Total is elapsed milliseconds: started at 1000 and ended at 1250 gives 250.
            customMetric.setTotal(endTime - customMetric.getStartTime());
            customMetric.setCount(1);
            Harvest.addMetric(customMetric);
            // Removal makes a second end call for the same id a no-op.
            metricStore.remove(id);
        }
    }

    public static void reset() {
        synchronized (lock) {
            metricStore.clear();
        }
    }

    /**
     * 自定义指标，功能计数
     *
     * @param metricName 指标名称
     * @param category   指标分类
     * @param count      计数值
     */
    public static void addCount(String metricName, String category, int count) {
        log.debug("add count with name " + metricName + " key " + category + " count " + count);
        // Unlike startMetric, no parameter validation is done and the store is bypassed.
        Metric aMetric = new Metric(metricName, category);
        aMetric.setCount(count);
        Harvest.addMetric(aMetric);
    }

    /**
     * 找到map中以startTime 找最旧的数据
     */
    private static String findOldestKey(ConcurrentHashMap<String, CustomMetric> metricStore) {
        log.debug("get oldest started at " + System.currentTimeMillis());
        // Starting from the current time means entries whose start time is later than now are
        // never chosen.
        long minTime = System.currentTimeMillis();
        String oldestKey = "";
        for (String key : metricStore.keySet()) {
            long startTime = metricStore.get(key).getStartTime();
            // Using <= means that among equal start times, the key iterated last wins; for
            // example, with 500, 300 and 300, the second 300 is picked.
            if (startTime <= minTime) {
                minTime = startTime;
                oldestKey = key;
            }
        }
        log.debug("get oldest end at " + System.currentTimeMillis());
        return oldestKey;
    }
}
