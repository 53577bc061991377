// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.lang.ref.WeakReference;

import java.util.List;

/** Base of the app's receiver of push events; the service sends none here. */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** The app was bound: its app id, user id and channel id. */
    public abstract void a(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    /** A pass-through message arrived. */
    public abstract void a(Context context, String message, String customContentString);

    public abstract void a(Context context, String title, String description, String customContentString);

    public abstract void b(Context context, String title, String description, String customContentString);

    public abstract void a(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void b(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    /** The tags of this device. */
    public abstract void a(Context context, int errorCode, List<String> tags, String requestId);

    /** The app was unbound. */
    public abstract void a(Context context, int errorCode, String requestId);

    /** Hands a delivered intent on to the receiver's other handlers; none runs here. */
    static void access$4400(PushMessageReceiver receiver, Context context, Intent intent, int type) {
    }

    /** A handler that holds its context weakly. */
    static class WeakContextHandler extends Handler {
        final WeakReference<Context> contextRef;

        WeakContextHandler(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }
    }
}
