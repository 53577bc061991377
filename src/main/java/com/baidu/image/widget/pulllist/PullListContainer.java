/*
 * Hooks a pull-enabled list exposes: scroll offset, adding a header or footer, and relayout.
 */
package com.baidu.image.widget.pulllist;

import android.view.View;

public interface PullListContainer {
    int getScrollCur();
    void addHeader(View view);
    void addFooter(View view);
    void relayout();
}
