// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.listener;

import com.baidu.imc.message.PushMessage;

public interface PushMessageListener {
    boolean onPushMessageReceived(PushMessage message);
}
