package com.baidu.image.widget.walterfall.loadmore;

/**
 * 加载更多回调中传回的容器
 */
public interface LoadMoreHandle {
}
