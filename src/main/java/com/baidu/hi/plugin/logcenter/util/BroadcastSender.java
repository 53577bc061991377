/*
 * Sends an Intent as a broadcast restricted to the sending app's own package, throwing a
 * RuntimeException if either argument is null and logging the package and action before sending.
 */
package com.baidu.hi.plugin.logcenter.util;

import android.content.Context;
import android.content.Intent;

import com.baidu.hi.plugin.logcenter.Logger;

public class BroadcastSender {

	public static void sendBroadcast(Context ctxt, Intent i) {
		if (ctxt == null) {
			throw new RuntimeException("BroadcastSend context is null.");
		}
		if (i == null) {
			throw new RuntimeException("BroadcastSend intent is null.");
		}
		Logger.debug("Receiver: send broadcast. PackageName: " + ctxt.getPackageName() + " Action: " + i.getAction());
		// Setting the package limits delivery to receivers inside this app, and it changes the
		// caller's Intent object itself.
		i.setPackage(ctxt.getPackageName());
		ctxt.sendBroadcast(i);
	}
}
