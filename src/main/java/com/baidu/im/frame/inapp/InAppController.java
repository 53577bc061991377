/*
 * Contract for the in-app session controller. It exposes config, channel key and session stores,
 * takes connect, session, network and connection-state events, and keeps an integer status.
 * InAppManager implements it and stores the status in the PrefStore passed to connect.
 */
package com.baidu.im.frame.inapp;

import com.baidu.im.frame.ConnectionState;
import com.baidu.im.frame.utils.PrefStore;

public interface InAppController {

	public ConfigAccessor getConfig();

	public ChannelKeyAccessor getChannelKeys();

	public void initConfig(int appId, String deviceId, int deviceTypeId);

	public void setStatusListener(StatusListener listener);

	public void connect(String apiKey, PrefStore preferences);

	public void updateSession(String sessionId, String accountId, String token,
			long uid);

	public void onNetworkChanged(boolean networkReady);

	public void onConnectionStateChanged(ConnectionState connectionState);

	public void setChannelKey(String channelKey);

	public void destroy();

	/**
	 * 当前状态
	 */
	public int getStatus();

	/***
	 * 网络状态
	 */
	public ConnectionState getConnectionState();

	public SessionAccessor getSessionStore();

	public void resetSession();

	public void onLogout();
}
