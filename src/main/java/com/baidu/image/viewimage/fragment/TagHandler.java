/*
 * Scrolls a category bar to the item in arg1: what 1 picks the title bar, and any other what picks
 * the sub-category bar.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

/**
 * 选中后把相邻一项 (arg1) 滚进可见区: 1 为标题栏分类条, 2 为子分类条.
 */
class TagHandler extends Handler {
    private final PagerTagFragment fragment;

    TagHandler(PagerTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        ListView bar = msg.what == 1 ? fragment.titleFilterBar : fragment.filterBar;
        // Skipped when the bar or its adapter is absent, or when arg1 lies outside 0 to count - 1.
        if (bar != null && bar.getAdapter() != null && msg.arg1 >= 0 && msg.arg1 < bar.getAdapter().getCount()) {
            bar.smoothScrollToPosition(msg.arg1);
        }
    }
}
