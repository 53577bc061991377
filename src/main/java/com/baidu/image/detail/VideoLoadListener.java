/*
 * Refreshes a video fragment's detail on a status event for its own picture with status 0.
 */
package com.baidu.image.detail;

import com.baidu.image.event.PicStatusEvent;
import com.baidu.image.framework.event.EventReceiver;

/**
 * 当前视频状态恢复正常时重新加载详情
 */
class VideoLoadListener extends EventReceiver<PicStatusEvent> {

    final VideoDetailFragment fragment;

    VideoLoadListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PicStatusEvent data) {
        // A fragment without a presenter is skipped, as are events for other pictures or with any
        // other status.
        if (data.picId.equals(fragment.picProtocol.getPicId()) && data.status == 0
                && fragment.presenter != null) {
            fragment.refreshDetail();
        }
    }
}
