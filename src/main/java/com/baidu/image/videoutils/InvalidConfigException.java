/*
 * Checked exception that OutputConfigBuilder.generateCommand throws for empty paths, conflicting
 * filter options, a missing or unreadable input, or a bad crop area.
 */
package com.baidu.image.videoutils;

public class InvalidConfigException extends Exception {
    public InvalidConfigException(String detailMessage) {
        super(detailMessage);
    }
}
