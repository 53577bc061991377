/*
 * Maps each severity to the integer that LogCenter stores and broadcasts, from DEBUG 2 up to ERROR
 * 16, along with a label and a one-letter short name.
 */
package com.baidu.hi.plugin.logcenter;

public enum LogLevel {
    ERROR(16, "error", "E"), // ERROR
    WARN(8, "warn", "W"), // WARN
    INFO(4, "info", "I"), // INFO
    DEBUG(2, "debug", "D"); // DEBUG
    
    private int value;
    private String label;
    private String shortName; 
    
    private LogLevel(int num, String label, String shortName) {
        this.value = num;
        this.label = label;
        this.shortName = shortName;
    }
    
    /**
     * Scans values() in order and returns the first level whose value matches. Any unmatched
     * number, such as 5 or 0, yields ERROR, which matches the 16 fallback used for stored and
     * broadcast levels.
     */
    public static LogLevel fromValue(int num) {
        LogLevel resultLevel = ERROR;
        try {
            LogLevel[] levels = LogLevel.values();
            for (LogLevel level : levels) {
                if (level != null && level.getValue() == num) {
                    resultLevel = level;
                    break;
                } 
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.error("Parse LogCenterLevel error. num = " + num);
        }
        return resultLevel;
    }
    
    public int getValue() {
        return this.value;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    public String getShortName() {
        return this.shortName;
    }
}
