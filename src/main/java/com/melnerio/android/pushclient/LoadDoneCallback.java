/*
 * Keeps the receiver, context and intent captured when a library load began, and once loading is
 * done passes that same context and intent to the receiver's processPush.
 */
package com.melnerio.android.pushclient;

import android.content.Context;
import android.content.Intent;

import com.baidu.wallet.hce.callback.OnLoadDoneListener;

/**
 * return so load done callback
 * 
 */
class LoadDoneCallback implements OnLoadDoneListener {
	final BDPushBroadCastReceiver receiver;
	final Context context;
	final Intent intent;

	LoadDoneCallback(final BDPushBroadCastReceiver receiver,
			final Context context, final Intent intent) {
		this.receiver = receiver;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void onLoadDone() {
		receiver.processPush(context, intent);
	}
}
