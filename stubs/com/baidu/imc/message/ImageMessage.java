// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.message;

import com.baidu.imc.message.content.ImageMessageContent;

public interface ImageMessage extends IMMessage {
    void setAddresserName(String name);

    void setNotificationText(String text);

    void setImage(ImageMessageContent content);
}
