package com.baidu.image.viewimage.controller;

import android.os.Handler;

import com.baidu.image.viewimage.model.DisplayItem;

import java.util.ArrayList;

/**
 * 把解析出的数据放进控制器的集合，再以消息通知界面：刷新的结果为 7，加载更多的结果为 1，加载更多失败为 3，
 * 没有更多数据为 4，缓存数据为 8.
 */
class DefaultResultListener<T extends DisplayItem> implements ResultListener<T> {
    static final int MSG_DATA_LOADED = 1;
    static final int MSG_DATA_ERROR = 3;
    static final int MSG_LOAD_DONE = 4;
    static final int MSG_DATA_REFRESHED = 7;
    static final int MSG_DATA_UPDATED = 8;

    private final DataSetController<?, T> controller;

    DefaultResultListener(DataSetController<?, T> controller) {
        this.controller = controller;
    }

    private void send(int what, Object obj) {
        Handler handler = controller.handler;
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    @Override
    public void onLoaded(ArrayList<T> items, boolean isLoadingMore) {
        if (isLoadingMore) {
            controller.collectionModel.appendToList(items, items.size());
            controller.collectionModel.updateBaseCount();
            send(items.isEmpty() ? MSG_LOAD_DONE : MSG_DATA_LOADED, items);
        } else {
            controller.collectionModel.refreshData(items);
            controller.collectionModel.updateBaseCount();
            controller.refreshed = true;
            send(MSG_DATA_REFRESHED, items);
        }
    }

    @Override
    public void onLoadedSimple(ArrayList<T> items, boolean isLoadingMore) {
        if (isLoadingMore) {
            controller.collectionModel.appendToList(items, items.size());
        } else {
            controller.collectionModel.refreshData(items);
        }
        controller.collectionModel.updateBaseCount();
        send(MSG_DATA_UPDATED, items);
    }

    @Override
    public void onError(Exception e) {
        send(controller.isLoadingMore() ? MSG_DATA_ERROR : MSG_DATA_REFRESHED, e);
    }
}
