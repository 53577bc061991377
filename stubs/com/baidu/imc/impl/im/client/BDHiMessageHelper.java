// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.impl.im.client;

import com.baidu.imc.impl.im.message.BDHiIMImageMessage;
import com.baidu.imc.impl.im.message.BDHiIMTextMessage;
import com.baidu.imc.message.ImageMessage;
import com.baidu.imc.message.TextMessage;

public class BDHiMessageHelper {

    public TextMessage newTextMessage() {
        return new BDHiIMTextMessage();
    }

    public ImageMessage newImageMessage() {
        return new BDHiIMImageMessage();
    }
}
