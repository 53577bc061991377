// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.impl.im.message;

import com.baidu.imc.message.TextMessage;
import com.baidu.imc.message.content.TextMessageContent;

import java.util.ArrayList;
import java.util.List;

public class BDHiIMTextMessage extends BDHiIMMessage implements TextMessage {
    private final List<TextMessageContent> contents = new ArrayList<TextMessageContent>();

    public BDHiIMTextMessage() {
        super(BDHI_IMMESSAGE_TYPE.TEXT);
    }

    @Override
    public void addText(TextMessageContent content) {
        contents.add(content);
    }

    public List<TextMessageContent> getMessageContentList() {
        return contents;
    }
}
