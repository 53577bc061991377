package com.melnerio.android.pushclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push client's broadcasts and keeps the push session running by starting
 * HcePushService.
 */
public class PushBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		processPush(context, intent);
	}

	public void processPush(Context context, Intent intent) {
		context.startService(new Intent(context, HcePushService.class));
	}
}
