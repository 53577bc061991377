/*
 * Receiver for Android Message objects passed between components.
 */
package com.baidu.image.birecorder.camera;

import android.os.Message;

public interface MessageCallback {
    public void handleMessage(Message msg);
}
