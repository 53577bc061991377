package com.baidu.im.frame.utils;

/**
 * Log categories, from the most to the least detailed. The tag goes into the formatted line, the
 * name is the logcat tag.
 */
public enum LogCategory {
    DEBUG("D", "IM_DEBUG"),
    INFO("I", "IM_INFO"),
    MAINPROGRESS("M", "IM_MAINPROGRESS"),
    PROTOCOL("P", "IM_PROTOCOL"),
    WARN("W", "IM_WARN"),
    ERROR("E", "IM_ERROR");

    private final String tag;
    private final String name;

    LogCategory(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }
}
