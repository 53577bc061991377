/*
 * Coordinates one in-app connection. It owns the channel key, config and session stores and moves
 * an integer status, kept in preferences, in response to connect, channel key, network and
 * connection-state events. The stores and the status all read the PrefStore given to connect, so
 * connect must run first. Listeners hear of status changes only through setStatus.
 */
package com.baidu.im.frame.inapp;

import com.baidu.im.frame.ConnectionState;
import com.baidu.im.frame.utils.ConfigKey;
import com.baidu.im.frame.utils.Logger;
import com.baidu.im.frame.utils.PrefStore;
import com.baidu.im.sdk.IMessageCallback;

public class InAppManager implements InAppController {

	private ConnectionState connectionState;
	private ChannelKeyStore channelKeyStore = new ChannelKeyStore(this);
	private ConfigStore configStore = new ConfigStore(this);
	private SessionStore sessionStore = new SessionStore(this);
	private StatusListener statusListener = null;

	/**
	 * Null until connect runs; the config and session stores do all their persistence through it.
	 */
	PrefStore preferences = null;

	@Override
	public ConfigAccessor getConfig() {
		return configStore;
	}

	@Override
	public ChannelKeyAccessor getChannelKeys() {
		return channelKeyStore;
	}

	@Override
	public void initConfig(int appId, String deviceId, int deviceTypeId) {
		configStore.setAppId(appId);
		configStore.setDeviceId(deviceId);
		configStore.setDeviceTypeId(deviceTypeId);
	}

	@Override
	public void setStatusListener(StatusListener listener) {
		this.statusListener = listener;
	}

	@Override
	public void connect(String apiKey, PrefStore preferences) {
		this.preferences = preferences;
		// apiKey must be non-null. A different key wipes channel key, config and session, then
		// saves the new key and sets status 1. The same key only moves status 4, 5 or 6 back to 3.
		if (!apiKey.equals(configStore.getApiKey())) {
			channelKeyStore.clearChannelKey();
			configStore.resetConfig();
			sessionStore.clearSession();
			configStore.setApiKey(apiKey);
			setStatus(1);
		} else {
			switch (getStatus()) {
			case 4:
			case 5:
			case 6:
				setStatus(3);
				break;
			}
		}
	}

	@Override
	public void updateSession(String sessionId, String accountId, String token, long uid) {
		sessionStore.saveSession(sessionId, accountId, token, uid);
	}

	@Override
	public void onNetworkChanged(boolean networkReady) {
		if (networkReady) {
			resetSession();
		} else {
			refreshStatus();
		}
	}

	@Override
	public void onConnectionStateChanged(ConnectionState connectionState) {
		// Any state other than Connected sets status 1. Only a transition into Connected sets 2
		// and then either runs onConnectionReady on a new thread or asks the session manager to
		// connect.
		if (connectionState != ConnectionState.Connected) {
			setStatus(1);
		} else {
			if (this.connectionState != connectionState) {
				setStatus(2);
				if (IMClient.getInstance().isConnected()) {
					new Thread(new InAppManagerTask(this)).start();
				} else {
					IMClient.getInstance().getSessionManager().connect((IMessageCallback) null);
				}
			}
		}
		if (this.connectionState != connectionState) {
			IMClient.getInstance().notifyConnectionState(connectionState);
		}
		// Stored last, so the comparisons above see the previous state and the client is notified
		// only on a change.
		this.connectionState = connectionState;
	}

	@Override
	public void setChannelKey(String channelKey) {
		channelKeyStore.setChannelKey(channelKey);
		IMClient.getInstance().getSessionManager().onChannelKeyChanged();
		switch (getStatus()) {
		case 1:

			// Only status 1 moves here: to 3 when a positive app id is stored, else to 2. For
			// example, right after resetConfig the app id is 0, which gives 2.
			if (configStore.getAppId() > 0) {
				setStatus(3);
			} else {
				setStatus(2);
			}
			break;

		}
	}

	@Override
	public void destroy() {
		setStatus(3);
	}

	@Override
	public int getStatus() {
		return this.preferences.getIntValue(ConfigKey.sessionStatus);
	}

	public void setStatus(int status) {
		int old = getStatus();
		Logger.logMainProgressMessage("Set Status ..................."
				+ old + ">>>>>>" + status);
		this.preferences.saveInt(ConfigKey.sessionStatus, status);
		// Setting the current value again still saves it but fires no callback.
		if (status != old && statusListener != null) {
			this.statusListener.onStatusChanged(old, status);
		}
	}

	@Override
	public ConnectionState getConnectionState() {
		return connectionState;
	}

	@Override
	public SessionAccessor getSessionStore() {
		return sessionStore;
	}

	@Override
	public void resetSession() {
		sessionStore.clearSession();
		switch (this.getStatus()) {
		case 4:
		case 5:
		case 6:
			setStatus(3);
			break;
		}
	}

	public void refreshStatus() {
		if (sessionStore.isLoggedIn()) {
			setStatus(6);
		} else if (sessionStore.isGuest()) {
			setStatus(5);
		} else {
			setStatus(4);
		}
	}

	@Override
	public void onLogout() {
		resetSession();
	}

}
