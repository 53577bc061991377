package com.baidu.image.framework.stat;

/**
 * 应用统计
 */
public class AppLogger {

    /**
     * 视频上传统计
     */
    public static final UploadStats uploadStats = new UploadStats();
}
