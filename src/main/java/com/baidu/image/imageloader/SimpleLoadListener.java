/*
 * Listener base with empty callbacks, so subclasses override only the events they need; the
 * four-argument completion may receive null.
 */
package com.baidu.image.imageloader;

import android.support.annotation.Nullable;
import android.view.View;

public class SimpleLoadListener {
    public void onLoadStart(String uri, View view) { }

    public void onLoadComplete(String uri, View view, ImageResult imageResult) { }

    public void onLoadComplete(String uri, View view, @Nullable ImageResult imageResult, Object extra) { }
}
