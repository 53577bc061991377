/*
 * Opens the detail page for a tapped recognition result, exactly as a tapped search result does.
 */
package com.baidu.image.viewimage.fragment;

/**
 * 点识图结果中的一张图: 与搜索结果一样打开大图页.
 */
class RetryClickListener extends RowRetryClickListener {

    RetryClickListener(BaseFragment fragment) {
        super(fragment);
    }
}
