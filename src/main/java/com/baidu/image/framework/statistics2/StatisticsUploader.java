package com.baidu.image.framework.statistics2;

/**
 * Upload state of the EventStatistics queue.
 */
class StatisticsUploader {

    /**
     * Set once the first event is queued.
     */
    static boolean started = false;
}
