/*
 * Mirrors collect events onto the detail fragment's loaded detail data, storing the collected
 * state as 1 or 0.
 */
package com.baidu.image.fragment.detail;

import com.baidu.image.event.CollectEvent;
import com.baidu.image.framework.listener.DataLoadListener;

class CollectEventSubscriber extends DataLoadListener<CollectEvent> {
    final BaseDetailFragment fragment;

    CollectEventSubscriber(BaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onEvent(CollectEvent collectMsg) {
        // Events for other pictures, or arriving before detail data exists, are ignored.
        if (collectMsg.getPicId().equals(this.fragment.picProtocol.getPicId()) && this.fragment.detailPresenter.getDetailData() != null) {
            this.fragment.detailPresenter.getDetailData().setIsCollect(collectMsg.isCollected() ? 1 : 0);
        }
    }
}
