package com.baidu.image.framework.stats;

/**
 * Upload state of the StatsCollector queue.
 */
class StatsUploader {

    /**
     * Set once the first event is queued.
     */
    static boolean started = false;
}
