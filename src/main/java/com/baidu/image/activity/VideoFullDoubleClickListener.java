package com.baidu.image.activity;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.data.DetailVideoDoubleEvent;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.impl.GestureTouchListener;

class VideoFullDoubleClickListener implements GestureTouchListener.DoubleTapListener {
    final VideoFullPlayerActivity activity;

    VideoFullDoubleClickListener(VideoFullPlayerActivity videofullplayeractivity) {
        activity = videofullplayeractivity;
    }

    @Override
    public void onDoubleTap() {
        // Posts a double-tap event carrying the picture id, 0 and the hash of the activity to the
        // application bus, then reports it with the duration.
        BaiduImageApplication.getInstance().registerBus(new DetailVideoDoubleEvent(activity.picProtocol.getPicId(), 0, activity.hashCode()));
        ImageStatisticsManager.getInstance().reportFullscreen("doubleclick", String.valueOf(activity.mBDVideoView.getVideoDuration()));
    }
}
