/*
 * Refreshes the current fragment's user info when a DanMuEntry event arrives for the picture being
 * shown.
 */
package com.baidu.image.detail;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.widget.video.DanMuEntry;

class VideoUpdateSubscriber extends BasePresenter<DanMuEntry> {

    final DetailVideoPageWorker worker;

    VideoUpdateSubscriber(DetailVideoPageWorker worker) {
        this.worker = worker;
    }

    @Override
    protected void onReceiveEvent(DanMuEntry data) {
        onVideoUpdate(data);
    }

    protected void onVideoUpdate(DanMuEntry entry) {
        BaseDetailFragment fragment = worker.activity.getCurrentFragment();
        if (fragment != null) {
            // The entry's videoUrl is compared with the current pid; only an exact match shows the
            // entry's user info, with the flag set to false.
            String picId = entry.videoUrl;
            if (worker.activity.getPicDetailData().getPid().equals(picId)) {
                fragment.showUserInfo(entry.protocol.getUserInfo(), false);
            }
        }
    }
}
