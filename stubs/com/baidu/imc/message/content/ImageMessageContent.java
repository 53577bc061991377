// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.message.content;

import com.baidu.imc.listener.ProgressListener;

public interface ImageMessageContent {
    String getLocalResource();

    String getFileName();

    int getWidth();

    int getHeight();

    void loadResource(ProgressListener listener);
}
