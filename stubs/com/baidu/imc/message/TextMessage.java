// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.message;

import com.baidu.imc.message.content.TextMessageContent;

public interface TextMessage extends IMMessage {
    void setAddresserName(String name);

    void setNotificationText(String text);

    void addText(TextMessageContent content);
}
