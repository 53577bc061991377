/*
 * Copies the IM SDK's connection and login callbacks into the static ImSdkClient.connectStatus and
 * ImSdkClient.userStatus fields. ImSdkClient.checkLogin reads those fields to decide whether to
 * reconnect or log in again, and getConversations reads them to decide whether to query the inbox.
 * Because the fields are static, every instance of this listener writes the same shared state.
 * Each callback only sets a state and logs it, and errors map to DISCONNECTED or LOGOUT rather
 * than triggering a retry here.
 */
package com.baidu.image.chat;

import com.baidu.image.framework.utils.Logger;
import com.baidu.imc.listener.ClientStatusListener;
import com.baidu.imc.type.ClientConnectStatus;
import com.baidu.imc.type.UserStatus;

class ClientStatusHandler implements ClientStatusListener {
    final ImSdkClient client;

    ClientStatusHandler(ImSdkClient client) {
        this.client = client;
    }

    @Override
    public void onConnect(String message) {
        ImSdkClient.connectStatus = ImSdkClient.ConnectState.CONNECTED;
        Logger.imLog("ImSdk", "clientStatusListener onConnect");
    }

    @Override
    public void onConnectError(int errorCode, String errorMessage) {
        ImSdkClient.connectStatus = ImSdkClient.ConnectState.DISCONNECTED;
        Logger.imLog("ImSdk", "clientStatusListener onConnectError");
    }

    @Override
    public void onLoginError(int errorCode, String errorMessage) {
        // A failed login counts as logged out, so the next checkLogin tries to log in again while
        // credentials are still stored.
        ImSdkClient.userStatus = ImSdkClient.UserState.LOGOUT;
        Logger.imLog("ImSdk", "clientStatusListener onLoginError");
    }

    @Override
    public void onClientConnectStatusChanged(ClientConnectStatus status) {
        switch (status) {
            case CONNECTED:
                ImSdkClient.connectStatus = ImSdkClient.ConnectState.CONNECTED;
                break;
            case CONNECTING:
                ImSdkClient.connectStatus = ImSdkClient.ConnectState.CONNECTING;
                break;
            case DISCONNECTED:
                ImSdkClient.connectStatus = ImSdkClient.ConnectState.DISCONNECTED;
                break;
            // Any status not listed falls back to DISCONNECTED, which makes checkLogin call
            // connect again.
            default:
                ImSdkClient.connectStatus = ImSdkClient.ConnectState.DISCONNECTED;
                break;
        }
        Logger.imLog("ImSdk", "onClientConnectStatusChanged==>" + ImSdkClient.connectStatus.name());

    }

    @Override
    public void onUserStatusChanged(UserStatus status) {
        switch (status) {
            case LOGOUT:
                ImSdkClient.userStatus = ImSdkClient.UserState.LOGOUT;
                break;
            case OFFLINE:
                ImSdkClient.userStatus = ImSdkClient.UserState.OFFLINE;
                break;
            case ONLINE:
                ImSdkClient.userStatus = ImSdkClient.UserState.ONLINE;
                break;
            // Unlisted user states fall back to LOGOUT, so checkLogin retries login if credentials
            // are stored.
            default:
                ImSdkClient.userStatus = ImSdkClient.UserState.LOGOUT;
                break;
        }
        Logger.imLog("ImSdk", "onUserStatusChanged==>" + ImSdkClient.userStatus.name());

    }
}
