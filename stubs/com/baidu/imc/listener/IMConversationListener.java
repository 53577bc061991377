// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.listener;

import com.baidu.imc.message.IMMessage;

import java.util.List;

public interface IMConversationListener {
    void onMessageChanged(IMMessage message, List<String> changes);

    void onNewMessageReceived(IMMessage message);
}
