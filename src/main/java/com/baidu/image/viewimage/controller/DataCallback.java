/*
 * Callback interface for list screens. Only the first three methods are abstract; every default
 * method is empty except the two update methods, which forward to their load counterparts.
 */
package com.baidu.image.viewimage.controller;

/**
 * 列表界面的数据回调. 只关心部分回调的界面可以不实现其余的.
 */
public interface DataCallback {

    /** 一页数据加载完成；object 为数据或异常 */
    void onDataLoaded(Object object);

    /** 刷新完成；result 为数据或异常 */
    void onDataRefreshed(Object result);

    /** 加载更多失败 */
    void onLoadMoreFailed(Object object);

    /** 刷新结束，hasData 表示这次取到了数据 */
    default void onRefreshResult(boolean hasData, Object result) {
    }

    /** 提交类请求成功 */
    default void onSuccess(Object result) {
    }

    /** 已有数据被更新（如缓存数据）；只写了 onFirstPageLoaded 的界面在那里收到 */
    default void onDataUpdated(Object result) {
        // Overriding this method replaces the forwarding, and onFirstPageLoaded no longer receives
        // updates; the overload taking a boolean is separate and does nothing by default.
        onFirstPageLoaded(result);
    }

    /** 开始加载一页 */
    default void onLoadStarted(Object request) {
    }

    /** 第一页加载完成（另一种写法） */
    default void onFirstPageLoaded(Object result) {
    }

    /** 更多一页加载完成；hasMore 为是否还有下一页 */
    default void onMoreDataLoaded(boolean hasMore, Object result) {
    }

    /** 更多一页的数据被更新；只写了 onMoreDataLoaded 的界面在那里收到 */
    default void onMoreDataUpdated(boolean hasMore, Object result) {
        // As with onDataUpdated, an override here stops the forwarding to onMoreDataLoaded.
        onMoreDataLoaded(hasMore, result);
    }

    /** 没有数据 */
    default void onDataEmpty(Object result) {
    }

    /** 数据被清空重来 */
    default void onDataReset(Object result) {
    }

    /** 加载被取消 */
    default void onLoadCancelled(Object request) {
    }

    /** 请求的结果 */
    default void onResult(Object result) {
    }

    /** 数据集中加入了一项 */
    default void onItemAdded(Object result) {
    }

    /** 数据集内容有变，reset 表示整体重来 */
    default void onDataUpdated(boolean reset, Object result) {
    }

    /** 数据集中去掉了一项 */
    default void onItemRemoved(Object result) {
    }

    /** 数据集中某一项有变 */
    default void onItemChanged(Object result) {
    }
}
