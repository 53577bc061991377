/*
 * Receives the URL, target view and cause of a failed load.
 */
package com.baidu.image.imageloader;

import android.view.View;

public interface LoadErrorListener {
    void onLoadError(String url, View view, Throwable error);
}
