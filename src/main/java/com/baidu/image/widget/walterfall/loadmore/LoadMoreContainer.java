package com.baidu.image.widget.walterfall.loadmore;

/**
 * 可以加载更多的容器，回调中用来区分是哪一个容器
 */
public interface LoadMoreContainer {
}
