/*
 * Receives connection and login callbacks from the IM client and writes them into the static
 * connectionState and userState fields of ImChatManager. Those two fields are shared across the
 * process and every callback replaces the previous value, so the latest callback wins. Each change
 * is also written to the IM log.
 */
package com.baidu.image.chat;

import com.baidu.image.framework.utils.Logger;
import com.baidu.imc.listener.ClientStatusListener;
import com.baidu.imc.type.ClientConnectStatus;
import com.baidu.imc.type.UserStatus;

/**
 * Maps SDK callbacks onto ImChatManager's static connectionState and userState, which
 * ensureLoggedIn reads to decide on reconnect and relogin.
 */
class ManagerStatusListener implements ClientStatusListener {
	final ImChatManager manager;

	ManagerStatusListener(ImChatManager manager) {
		this.manager = manager;
	}

	@Override
	public void onConnect(String message) {
		// An immediate connect callback sets the same state as a CONNECTED status change.
		ImChatManager.connectionState = ImChatManager.ConnectionState.CONNECTED;
		Logger.imLog("ImSdk", "clientStatusListener onConnect");
	}

	@Override
	public void onConnectError(int errorCode, String errorMessage) {
		// Any connect error counts as disconnected, whatever the error code.
		ImChatManager.connectionState = ImChatManager.ConnectionState.DISCONNECTED;
		Logger.imLog("ImSdk", "clientStatusListener onConnectError");
	}

	@Override
	public void onLoginError(int errorCode, String errorMessage) {
		// A login failure moves the user to LOGOUT, not OFFLINE.
		ImChatManager.userState = ImChatManager.UserState.LOGOUT;
		Logger.imLog("ImSdk", "clientStatusListener onLoginError");
	}

	@Override
	public void onClientConnectStatusChanged(ClientConnectStatus status) {
		// Only CONNECTED and CONNECTING keep their meaning; every other SDK status becomes
		// DISCONNECTED.
		switch (status) {
		case CONNECTED:
			ImChatManager.connectionState = ImChatManager.ConnectionState.CONNECTED;
			break;
		case CONNECTING:
			ImChatManager.connectionState = ImChatManager.ConnectionState.CONNECTING;
			break;
		default:
			ImChatManager.connectionState = ImChatManager.ConnectionState.DISCONNECTED;
			break;
		}
		Logger.imLog("ImSdk", "onClientConnectStatusChanged==>" + ImChatManager.connectionState.name());
	}

	@Override
	public void onUserStatusChanged(UserStatus status) {
		// ONLINE and OFFLINE map directly; any other SDK status is treated as LOGOUT.
		switch (status) {
		case ONLINE:
			ImChatManager.userState = ImChatManager.UserState.ONLINE;
			break;
		case OFFLINE:
			ImChatManager.userState = ImChatManager.UserState.OFFLINE;
			break;
		default:
			ImChatManager.userState = ImChatManager.UserState.LOGOUT;
			break;
		}
		Logger.imLog("ImSdk", "onUserStatusChanged==>" + ImChatManager.userState.name());
	}
}
