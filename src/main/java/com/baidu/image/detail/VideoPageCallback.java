/*
 * Extends VideoExtraCallback with one method for passing the page index.
 */
package com.baidu.image.detail;

/**
 * 视频详情页：评论/礼物回调之外的页码更新
 */
public interface VideoPageCallback extends VideoExtraCallback {

    void updatePageIndex(int index);
}
