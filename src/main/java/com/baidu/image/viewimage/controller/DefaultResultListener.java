/*
 * Result listener that writes parsed pages into the controller's collection model and then reports
 * to the UI as Handler messages. A full load, a simple update and an error each send a different
 * set of the message codes below. Messages go to the controller's handler and carry the items or
 * the exception as obj.
 */
package com.baidu.image.viewimage.controller;

import android.os.Handler;

import com.baidu.image.viewimage.model.DisplayItem;

import java.util.ArrayList;

/**
 * 把解析出的数据放进控制器的集合，再以消息通知界面：刷新结束为 5（arg2 为 1 表示取到了数据），每取到一页
 * 为 2，没有更多数据为 4，缓存数据为 8；刷新出错为 5 和 7，加载更多出错为 3.
 */
class DefaultResultListener<T extends DisplayItem> implements ResultListener<T> {
    static final int MSG_SUCCESS = 2;
    static final int MSG_DATA_ERROR = 3;
    static final int MSG_LOAD_DONE = 4;
    static final int MSG_FINISH_LOADING = 5;
    static final int MSG_DATA_REFRESHED = 7;
    static final int MSG_DATA_UPDATED = 8;

    private final DataSetController<?, T> controller;

    DefaultResultListener(DataSetController<?, T> controller) {
        this.controller = controller;
    }

    /**
     * Messages are dropped when the controller has no handler; arg1 is always 0, and arg2 carries
     * the only extra flag.
     */
    private void send(int what, int arg2, Object obj) {
        Handler handler = controller.handler;
        if (handler != null) {
            handler.obtainMessage(what, 0, arg2, obj).sendToTarget();
        }
    }

    @Override
    public void onLoaded(ArrayList<T> items, boolean isLoadingMore) {
        // Load-more pages are appended, while a refresh replaces the whole list; both then update
        // the base count.
        if (isLoadingMore) {
            controller.collectionModel.appendToList(items, items.size());
            controller.collectionModel.updateBaseCount();
            // An empty page means there is no more data, so 4 is sent instead of 2.
            send(items.isEmpty() ? MSG_LOAD_DONE : MSG_SUCCESS, 0, items);
        } else {
            controller.collectionModel.refreshData(items);
            controller.collectionModel.updateBaseCount();
            // Only the full refresh path sets this flag; the simple path below leaves it alone.
            controller.refreshed = true;
            // A refresh sends two messages: first 5 with arg2 1 when items came back and 0 when
            // none did, then 2.
            send(MSG_FINISH_LOADING, items.isEmpty() ? 0 : 1, items);
            send(MSG_SUCCESS, 0, items);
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
        // The simple path updates the collection the same way but sends only message 8.
        send(MSG_DATA_UPDATED, 0, items);
    }

    @Override
    public void onError(Exception e) {
        // The message chosen depends on isLoadingMore at the moment the error arrives.
        if (controller.isLoadingMore()) {
            send(MSG_DATA_ERROR, 0, e);
        } else {
            send(MSG_FINISH_LOADING, 0, e);
            send(MSG_DATA_REFRESHED, 0, e);
        }
    }
}
