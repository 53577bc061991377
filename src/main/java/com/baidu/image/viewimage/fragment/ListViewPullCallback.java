/*
 * Supplies the label shown while the list is being pulled: the data set's last request time,
 * formatted through last_update_prefix.
 */
package com.baidu.image.viewimage.fragment;

import com.baidu.image.R;
import com.baidu.image.utils.TimeUtils;
import com.handmark.pulltorefresh.library.extras.RefreshPullEventListener$PullToRefreshListener;

/**
 * 下拉时显示的“上次更新”时间.
 */
class ListViewPullCallback implements RefreshPullEventListener$PullToRefreshListener {
    private final BaseFragment fragment;

    ListViewPullCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getLabel() {
        long time = fragment.dataSetController != null ? fragment.dataSetController.getRequestTime() : -1;
        // A missing controller maps to -1, so both that case and any time of zero or below give an
        // empty label instead of a timestamp.
        if (time <= 0) {
            return "";
        }
        return fragment.context.getString(R.string.last_update_prefix, TimeUtils.formatTime(time));
    }
}
