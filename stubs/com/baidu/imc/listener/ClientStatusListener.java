// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.listener;

import com.baidu.imc.type.ClientConnectStatus;
import com.baidu.imc.type.UserStatus;

public interface ClientStatusListener {
    void onConnect(String message);

    void onConnectError(int errorCode, String errorMessage);

    void onLoginError(int errorCode, String errorMessage);

    void onClientConnectStatusChanged(ClientConnectStatus status);

    void onUserStatusChanged(UserStatus status);
}
