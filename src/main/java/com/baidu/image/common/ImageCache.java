/*
 * Frees the decoded images held in memory by the Fresco pipeline.
 */
package com.baidu.image.common;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 图片内存缓存
 */
public class ImageCache {

    /**
     * 清空已解码图片的内存缓存，磁盘缓存保留。
     */
    public static void clear() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
