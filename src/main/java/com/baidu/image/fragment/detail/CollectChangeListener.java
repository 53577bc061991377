/*
 * Keeps the detail page's collect flag in step with collect events from elsewhere in the app.
 */
package com.baidu.image.fragment.detail;

import com.baidu.image.event.CollectEvent;
import com.baidu.image.framework.listener.DataLoadListener;

/**
 *
 * 收藏变化监听器
 *
 */
class CollectChangeListener extends DataLoadListener<CollectEvent> {

    final BaseDetailFragment fragment;

    CollectChangeListener(BaseDetailFragment parent) {
        fragment = parent;
    }

    @Override
    protected void onResult(CollectEvent data) {
        // Events for other pictures are ignored, and so are events that arrive before detail data
        // is loaded. A collected event stores 1, and an uncollected one stores 0.
        if (data.getPicId().equals(fragment.picProtocol.getPicId())
                && fragment.presenter.getDetailData() != null) {
            fragment.presenter.getDetailData().setIsCollect(data.isCollected() ? 1 : 0);
        }
    }
}
