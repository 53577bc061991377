/*
 * Refreshes a video detail page's comment count when a status event names its picture.
 */
package com.baidu.image.fragment.detail;

import com.baidu.image.event.PicStatusEvent;
import com.baidu.image.framework.listener.DataLoadListener;

class VideoStateCallback extends DataLoadListener<PicStatusEvent> {

    final VideoDetailFragment fragment;

    VideoStateCallback(VideoDetailFragment parent) {
        fragment = parent;
    }

    @Override
    protected void onResult(PicStatusEvent data) {
        String picId = fragment.picModel.getPic().getPicId();
        // Only status 0 for this page's picId triggers the update.
        if (data.picId.equals(picId) && data.status == 0) {
            fragment.getVideoPresenter().updateCommentCount();
        }
    }
}
