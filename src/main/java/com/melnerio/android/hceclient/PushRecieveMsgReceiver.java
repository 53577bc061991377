/*
 * Routes push broadcasts meant for this app into the HCE client. onReceive drops intents whose
 * source extra is missing or names another package. It then sends registration intents to
 * PushRegistration and message intents to the running client's handlePushIntent.
 * getRunningCpClient reuses or creates the shared CpClientImpl, refuses one that is not
 * initialized, and starts it if it is not READY. All failures are logged rather than thrown out of
 * onReceive.
 */
package com.melnerio.android.hceclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushRecieveMsgReceiver extends BroadcastReceiver {

	private CpClient cpClient;
	private Context context;

	public PushRecieveMsgReceiver() { }

	@Override
	public void onReceive(Context context, Intent intent){
		// This is saved before anything else because initCpClient throws while context is null.
		this.context = context.getApplicationContext();

		intent.getExtras();

		try {
			String packageName = this.context.getPackageName();
			if (! intent.hasExtra("cpsClientLibraryPushNotification.source") || ! packageName.equals(intent.getStringExtra("cpsClientLibraryPushNotification.source"))) {
				return;
			}

			String intentAction = intent.getAction();
			if (intentAction != null) {
				if (intentAction.equals("com.melnerio.android.intent.REGISTRATION")) {
					PushRegistration.getInstance(context).handleIntent(intent);
				} else if(intentAction.equals("com.melnerio.android.intent.MESSAGE_RECEIVED")) {
					try {
						// Any exception from getting or starting the client ends up in the catch
						// below, so the push payload is dropped with only a log entry.
						CpClientImpl cpClient = (CpClientImpl) getRunningCpClient();
						cpClient.handlePushIntent(intent);
					} catch(Exception e) {
						Log.e("PushRecieveMsgReceiver", "onReceive() received a push notification but CP Client is not" +
								"initialized or able to start:" + e);
					}
				} else {
					Log.w("PushRecieveMsgReceiver", "onReceive() received an intent with unknown action: " + intentAction);
				}

			} else {
				Log.w("PushRecieveMsgReceiver", "onReceive() intentAction is empty");
			}
		} catch (Exception err) {
			Log.e("PushRecieveMsgReceiver", "onReceive failed", err);
		}
	}

	private synchronized void initCpClient() throws Exception {
		if (context == null) {
			throw new Exception("Context has not been saved yet.");
		}

		// Reuses the process-wide instance when it exists; otherwise getInstance creates it with
		// the application context.
		this.cpClient = CpClientImpl.getExistingInstance();

		if (this.cpClient == null) {
			this.cpClient = CpClientImpl.getInstance(this.context);
		}
	}

	public synchronized CpClient getRunningCpClient() throws Exception {
		initCpClient();

		// An uninitialized client is not started here. Instead, the cached reference is cleared
		// and the caller gets an exception.
		if (! this.cpClient.isInitialized()) {
			Log.v("PushRecieveMsgReceiver", "getRunningCpClient() it has not been initialized yet. Closing it.");

			if (this.cpClient == null){
				throw new Exception("CP Client has not been initialized.");
			}

			this.cpClient = null;
			throw new Exception("CP Client has not been initialized.");
		}

		if (this.cpClient.getState() != CpClient.CpState.READY) {
			ErrorCode errorCode = this.cpClient.start();
			// ERROR_CPSLIBRARY_OTHER_USER counts as a successful start alongside ERROR_NONE; any
			// other code throws.
			if (errorCode == ErrorCode.ERROR_NONE || errorCode == ErrorCode.ERROR_CPSLIBRARY_OTHER_USER) {

			} else {
				Log.e("PushRecieveMsgReceiver", "getRunningCpClient() could not start the CP Client. error: " + errorCode);
				throw new Exception("Could not start the CP Client.");
			}
		}

		return this.cpClient;
	}
}
