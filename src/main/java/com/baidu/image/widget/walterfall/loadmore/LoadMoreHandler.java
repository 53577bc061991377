/*
 * Declares a single no-argument callback, onScrollStop, for implementers to receive.
 */
package com.baidu.image.widget.walterfall.loadmore;

public interface LoadMoreHandler {

    /**
     * 列表回到了顶部
     */
    void onScrollStop();
}
