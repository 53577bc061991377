/*
 * Handler bound weakly to a base context. While that context is still reachable, it passes the
 * message and custom_content strings from each Message's data bundle to the receiver. It then
 * calls a receiver helper with the stored context, the intent and 10.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

class MessageHandler extends PushMessageReceiver.WeakContextHandler {

    final PushMessageReceiver receiver;

    final Context context;

    final Intent intent;

    MessageHandler(PushMessageReceiver receiver, Context baseContext, Context context, Intent intent) {
        super(baseContext);
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void handleMessage(Message msg) {
        if(contextRef.get() != null) {
            receiver.a(contextRef.get(), msg.getData().getString("message"), msg.getData().getString("custom_content"));
            PushMessageReceiver.access$4400(receiver, context, intent, 10);
        }
    }
}
