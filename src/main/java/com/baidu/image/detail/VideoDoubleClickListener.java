/*
 * A double-tap handler for the video header. It reports a doubleclick event with the video
 * duration, then posts a DetailVideoDoubleEvent built from the picture id of the model given at
 * construction, 0, and the header helper's hash code.
 */
package com.baidu.image.detail;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.data.DetailVideoDoubleEvent;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.impl.GestureTouchListener;
import com.baidu.image.model.AtlasPicModel;

class VideoDoubleClickListener implements GestureTouchListener.DoubleTapListener {

    final VideoDetailItem fragment;
    final AtlasPicModel model;

    VideoDoubleClickListener(VideoDetailItem fragment, AtlasPicModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onDoubleTap() {
        long time = fragment.videoView.getVideoDuration();
        ImageStatisticsManager.getInstance().reportDetailEvent("doubleclick", null, time);
        BaiduImageApplication.getInstance().registerBus(new DetailVideoDoubleEvent(model.getPicProtocol().getPicId(), 0, fragment.headerHelper.hashCode()));
    }
}
