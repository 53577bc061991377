package com.baidu.im.config;

/**
 * @desc Server分组
 */
public enum ServerGroup {
    /**
     * Each PlatformServer entry belongs to exactly one of these groups.
     */
    imPlatform, localMock
}
