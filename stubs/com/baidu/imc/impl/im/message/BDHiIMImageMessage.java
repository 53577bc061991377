// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.impl.im.message;

import com.baidu.imc.message.ImageMessage;
import com.baidu.imc.message.content.ImageMessageContent;

public class BDHiIMImageMessage extends BDHiIMMessage implements ImageMessage {
    private ImageMessageContent image;

    public BDHiIMImageMessage() {
        super(BDHI_IMMESSAGE_TYPE.IMAGE);
    }

    @Override
    public void setImage(ImageMessageContent image) {
        this.image = image;
    }

    public ImageMessageContent getImage() {
        return image;
    }
}
