package com.baidu.image.birecorder.callback;

import android.os.Message;

/**
 * Receives the messages a renderer or camera thread hands to its view.
 */
public interface MessageListener {
    void onMessage(Message msg);
}
