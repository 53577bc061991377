// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/** The SDK's receiver of push intents; it handles none here. */
public class PushServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** Runs the rich media download's toasts on the main thread. */
    public static class RichMediaHandler extends Handler {
        public final Context context;

        public RichMediaHandler(Context context) {
            super(Looper.getMainLooper());
            this.context = context;
        }
    }
}
