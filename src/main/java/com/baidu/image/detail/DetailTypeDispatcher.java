/*
 * Routes resume, pause and destroy to the handler registered for the current picture's type. The
 * type is read fresh on every call, so the handler follows whichever picture is showing.
 */
package com.baidu.image.detail;

import android.util.SparseArray;

public class DetailTypeDispatcher implements DetailLifecycleCallbacks {

    /**
     * Keyed by the picture type int that each hook reads from the activity.
     */
    SparseArray<DetailLifecycleCallbacks> handlers = new SparseArray<DetailLifecycleCallbacks>();

    ImageDetailActivity activity;

    public DetailTypeDispatcher(ImageDetailActivity activity) {
        this.activity = activity;
    }

    public DetailTypeDispatcher registerHandler(int type, DetailLifecycleCallbacks handler) {
        // Returns this so registrations can be chained; registering the same type again replaces
        // the earlier handler.
        handlers.append(type, handler);
        return this;
    }

    @Override
    public void onResume() {
        int type = activity.getCurrentPic().getType();
        // get returns null for an unregistered type, so every type the activity can show needs a
        // handler before these hooks run.
        DetailLifecycleCallbacks callback = handlers.get(type);
        callback.onResume();
    }

    @Override
    public void onPause() {
        int type = activity.getCurrentPic().getType();
        DetailLifecycleCallbacks callback = handlers.get(type);
        callback.onPause();
    }

    @Override
    public void onDestroy() {
        int type = activity.getCurrentPic().getType();
        DetailLifecycleCallbacks callback = handlers.get(type);
        callback.onDestroy();
    }
}
