/*
 * Declares one no-argument callback, onPageEnd, with no return value.
 */
package com.baidu.image.widget.walterfall.loadmore;

public interface PageEndListener {

    /**
     * 列表回到了顶部
     */
    void onPageEnd();
}
