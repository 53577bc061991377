package com.melnerio.android.hceclient;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class PushRegistration {
	private static final String TAG = PushRegistration.class.getSimpleName();
	private static PushRegistration instance;
	//registration fields
	private Context context; 

	private PushRegistration(Context context) {
		this.context = context;
	}

	/**
	 * The lock guards creation only. The first Context wins, and later ones are ignored.
	 */
	public static PushRegistration getInstance(Context c) {
		synchronized (PushRegistration.class) {
			if (instance == null) {
				instance = new PushRegistration(c);
			}
		}
		return instance;
	}

	/**
	 * Handler for push registration intents. Saves the client ID if the
	 * client is not yet registered.
	 * 
	 */
	synchronized void handleIntent(Intent intent) {
		// Both extras must be present, otherwise the intent is ignored.
		if (intent.hasExtra("cpsClientLibraryPushNotification.body")
				&& intent.hasExtra("cpsClientLibraryPushNotification.status")) {
			String tmp = intent
					.getStringExtra("cpsClientLibraryPushNotification.body");
			// An already stored client ID is never overwritten.
			if (!isRegistered()) {
				// Log that the registration results in an error.
				if (intent
						.getStringExtra("cpsClientLibraryPushNotification.status") != null
						&& intent
								.getStringExtra("cpsClientLibraryPushNotification.status")
								.equalsIgnoreCase("error")) {
					// An error status is only logged; the body is still validated below and may be
					// saved.
					Log.w(TAG, "handleRegistration() registration error ");
				}
				// Accepted IDs are non-empty, start with "C-" and are at most 128 characters, e.g.
				// "C-12345".
				if (tmp == null || tmp.isEmpty() || false == tmp.startsWith("C-") || tmp.length() > 128) {
					Log.w(TAG, "handleRegistration() registration error ");
					return;
				}
				// We have to pass info of property changing.
				saveClientId(tmp);
			}
		}
	}

	/**
	 * Stores the clientId to some persistent storage so it can be used later
	 * for checking whether we are registered or not.
	 */
	private void saveClientId(String id) {
		try {
			SharedPreferences settings = context.getSharedPreferences(
					"HcePreferences", Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = settings.edit();
			editor.putString("push_clientid", id);
			// commit writes synchronously, so the ID is stored before the listener is notified.
			editor.commit();
			// The listener is notified only when a client instance already exists.
			if (CpClientImpl.getExistingInstance() != null) {
				((CpClientImpl) CpClientImpl.getExistingInstance()).notifyListener();
			}
		} catch (Exception e) {
			// ignored
		}

	}

	/**
	 * Check if the client is properly registered to push so it can get a cloud
	 * ID.
	 * 
	 */
	public boolean isRegistered() {
		String clientId = "";
		try {
			SharedPreferences settings = context.getSharedPreferences(
					"HcePreferences", Context.MODE_PRIVATE);

			clientId = settings.getString("push_clientid", "");
		} catch (Exception e) {
			// treated as not registered
			Log.v(TAG, "cloudId() CP client is not initialized or able to "
					+ "start yet so can't pass info of cloud ID changing.");
		}
		// A missing key, an empty value or a read failure all count as not registered.
		return clientId.equals("") ? false : true;
	}
}
