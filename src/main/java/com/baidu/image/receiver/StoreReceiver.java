/*
 * Broadcast receiver whose onReceive has an empty body, so every broadcast it gets is ignored.
 */
package com.baidu.image.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StoreReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
