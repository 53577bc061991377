// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.listener;

import com.baidu.imc.message.IMInboxEntry;
import com.baidu.imc.message.IMTransientMessage;
import com.baidu.imc.type.AddresseeType;
import com.baidu.imc.type.NotificationType;

import java.util.List;

public interface IMInboxListener {
    void onIMInboxEntryChanged(List<IMInboxEntry> entries);

    void onNewIMTransientMessageReceived(IMTransientMessage message);

    default void onNotificationTypeSetting(AddresseeType addresseeType, String id,
            NotificationType notificationType) {
    }
}
