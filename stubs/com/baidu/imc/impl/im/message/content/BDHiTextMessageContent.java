// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.impl.im.message.content;

import com.baidu.imc.message.content.TextMessageContent;

public class BDHiTextMessageContent implements TextMessageContent {
    private String text;

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }
}
