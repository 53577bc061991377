package com.baidu.image.viewimage.controller;

/**
 * 列表界面收到数据消息后的回调. 只关心部分消息的界面可以不实现其余的.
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

    /** 已有数据被更新（如缓存数据） */
    default void onDataUpdated(Object result) {
    }

    /** 开始加载一页 */
    default void onLoadStarted(Object request) {
    }
}
