/*
 * Delays the inherited push broadcast handling until native libraries are ready. After a context
 * check passes, it sets the library path and runs the parent receiver from the load-done callback.
 */
package com.melnerio.android.pushclient;

import android.content.Context;
import android.content.Intent;

import com.melnerio.android.HceLibPath;

public class BDPushBroadCastReceiver extends PushBroadCastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!com.baidu.wallet.hce.i.b(context)) {
            return ;
        }
        //设置so路径
        HceLibPath.getInstance().setLibPath(context.getFilesDir().getAbsolutePath());
        com.baidu.wallet.hce.b.c.a(context).a(new com.baidu.wallet.hce.b.c.a() {
            @Override
            public void onLoadDone() {
                // The final context and intent captured by the callback are replayed unchanged.
                BDPushBroadCastReceiver.super.onReceive(context, intent);
            }
        });
    }
}
