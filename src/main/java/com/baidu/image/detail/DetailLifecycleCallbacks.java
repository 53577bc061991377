/*
 * Lifecycle hooks that DetailTypeDispatcher forwards to a per-type handler.
 */
package com.baidu.image.detail;

public interface DetailLifecycleCallbacks {

    void onResume();

    void onPause();

    void onDestroy();
}
