/*
 * Receives a column's filter values on the request thread, then on the main thread stores them,
 * keeps the category position in range and redraws the category bar and the pages.
 */
package com.baidu.image.viewimage.fragment;

import com.baidu.image.viewimage.model.ImageFilterValue;
import com.baidu.image.viewimage.model.json.JSONBase;
import com.baidu.image.viewimage.sapi.SmartApiListener;

/**
 * 栏目的筛选项到达 (缓存或服务端, 在请求线程上): 回到主线程后换上新的筛选项并刷新分类条和各页.
 */
class TagDataListener implements SmartApiListener {
    private final PagerTagFragment fragment;

    TagDataListener(PagerTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final Object obj) {
        // Results of any other type are dropped without a callback.
        if (!(obj instanceof ImageFilterValue)) {
            return;
        }
        // Posted to the fragment's handler so the fields and adapters are changed only on that
        // handler's thread.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.filterValue = (ImageFilterValue) obj;
                // Resets to the first category when the new labels are missing or fewer than the
                // old position; e.g. position 5 with 3 labels becomes 0.
                if (fragment.filterValue.getLabels() == null
                        || fragment.categoryPosition >= fragment.filterValue.getLabels().size()) {
                    fragment.categoryPosition = 0;
                }
                fragment.categoryAdapter.notifyDataSetChanged();
                fragment.refreshTags();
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
