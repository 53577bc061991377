/*
 * Receives the channel's filter labels from a SmartApiListener request and swaps them into the
 * activity on the main thread, resetting the selection to the first label.
 */
package com.baidu.image.viewimage.activity;

import com.baidu.image.viewimage.model.ImageFilterValue;
import com.baidu.image.viewimage.model.json.JSONBase;
import com.baidu.image.viewimage.sapi.SmartApiListener;

/**
 * 频道筛选项到达 (在请求线程上): 回到主线程后换上筛选项, 刷新筛选条并显示第一个分类的标签.
 */
class ChannelCallback implements SmartApiListener {
    final ImageListActivity activity;

    ChannelCallback(ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object obj) {
        // Any other result type, including null, is ignored and the bar keeps its old labels.
        if (!(obj instanceof ImageFilterValue)) {
            return;
        }
        // The activity's fields are changed only on the main thread, where FilterAdapter reads
        // them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.filterValue = (ImageFilterValue) obj;
                // Resetting the index before notifying makes the first label the selected one in
                // the redrawn bar.
                activity.currentIndex = 0;
                activity.filterAdapter.notifyDataSetChanged();
                activity.applyFirstLabel();
            }
        });
    }

    @Override
    public boolean onServerFailure(JSONBase base) {
        return false;
    }

    @Override
    public void onRequestEnd() {
    }
}
