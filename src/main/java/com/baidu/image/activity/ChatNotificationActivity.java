/*
 * Acts only on the "com.baidu.im.sdk.boot" action, starting MainActivity with the
 * chat-notification-click action; an empty or different action just finishes.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Forwards a chat notification click to MainActivity and finishes right away.
 */
public class ChatNotificationActivity extends AppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String activeAction = getIntent().getAction();
        if (!TextUtils.isEmpty(activeAction)) {
            if (activeAction.equals("com.baidu.im.sdk.boot")) {
                Intent launchIntent = new Intent();
                launchIntent.setAction("intent.action.chat.notification.click");
                launchIntent.setClass(getApplicationContext(),
                        MainActivity.class);
                // NEW_TASK is required because the start goes through the application context
                // rather than an activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(launchIntent);
            }
        }
        // Runs for every action, and no content view is ever set, so nothing of this activity is
        // shown.
        finish();
    }
}
