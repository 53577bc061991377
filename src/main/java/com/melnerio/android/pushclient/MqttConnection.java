/*
 * Wraps the native push bridge for one service and host. The constructor reads the device and
 * session ids, initialises the native side with the app data directory, then hands it the
 * PowerManager. connect and reconnect read both ids from HcePushService again on every call, so a
 * changed session is picked up, and pass them to the native attach or request call. A failure in
 * connect reaches the service as an ERROR event whose bundle holds the activity token, the action
 * name, the message and the exception.
 */
package com.melnerio.android.pushclient;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

public class MqttConnection extends MqttConnectionJNIBridge {

	private String host;
	private String clientId;
	private String token;

	private HcePushService service = null;

	private PowerManager powerManager = null;
	private volatile boolean enabled = true;

	private volatile boolean busy = false;

	private PowerManager.WakeLock wakeLock = null;

	private String description = null;

	MqttConnection(HcePushService service, String host) {
		this.host = host.toString();
		this.service = service;

		this.clientId = HcePushService.getDeviceId(service.getApplicationContext());
		this.token = HcePushService.getSessionId(service.getApplicationContext());

		StringBuffer stringBuffer = new StringBuffer(getClass()
				.getCanonicalName());
		stringBuffer.append(" ").append(this.clientId);
		stringBuffer.append(" ").append("on host ").append(host);
		this.description = stringBuffer.toString();

		initConnection(service.getApplicationContext().getApplicationInfo().dataDir, service.getApplicationContext());
		powerManager = (PowerManager) service.getApplicationContext().getSystemService(Context.POWER_SERVICE);
		setPowerManager(powerManager);
	}

	public void connect(String activityToken) {

		this.service.logDebug("MqttConnection", "Connecting {" + host + "} as {"
				+ clientId + "}");

		Bundle resultBundle = new Bundle();
		resultBundle.putString(
				"HcePushService.activityToken",
				activityToken);
		resultBundle.putString(
				"HcePushService.callbackAction",
				"connect");

		this.clientId = HcePushService.getDeviceId(service.getApplicationContext());
		this.token = HcePushService.getSessionId(service.getApplicationContext());
		
		
		try {
			// Arguments go to attach by position: host, installation id, client id, token.
			this.attach(host, HcePushService.getInstallationId(service.getApplicationContext()), clientId, token);
			this.service.logDebug("MqttConnection", "Do Real connect!");
		} catch (Exception e) {
			// String.valueOf turns a null message into the text "null".
			Log.e("MqttConnection", String.valueOf(e.getMessage()));
			reportError(resultBundle, e);
		}
	

	}

	/**
	 * Adds the error text and the exception itself to the bundle that already holds the token and
	 * action, then dispatches it as ERROR.
	 */
	private void reportError(Bundle resultBundle, Exception e) {
		resultBundle.putString(
				"HcePushService.errorMessage",
				e.getLocalizedMessage());
		resultBundle.putSerializable(
				"HcePushService.exception", e);
		this.service.dispatchEvent(
				ResultStatus.ERROR, resultBundle);
	}

	public boolean isConnected() {
		return this.checkConnected();
	}

	public void onAttach() {
		return;
	}

	public void disconnect() {
		this.detach();
		this.enabled = true;
	}

	public void pingServer() {
		this.sendPing();
	}

	/**
	 * Sends a request over the existing native connection using fresh ids; with no catch here, an
	 * exception from the native call reaches the caller.
	 */
	public void reconnect() {
		this.clientId = HcePushService.getDeviceId(service.getApplicationContext());
		this.token = HcePushService.getSessionId(service.getApplicationContext());
		this.sendRequest(HcePushService.getInstallationId(service.getApplicationContext()), clientId, token);
	}

	public void setState(int state) {
		this.updateOnlineState(state);
	}
}
