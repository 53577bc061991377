// Stand-in for a handler helper of a common library (com.common.base.util), which no registry
// serves and the project does not hold under another name.
package com.common.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread handler that passes each message to its callback, if still there and active. */
public class CallbackHandler extends Handler {
    private final WeakReference<HandlerCallback> callback;

    CallbackHandler(HandlerCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<HandlerCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback target = callback.get();
        if (target != null && target.isActive()) {
            target.handleMessage(msg);
        }
    }
}
