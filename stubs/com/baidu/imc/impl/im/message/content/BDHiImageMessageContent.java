// Stand-in for the IM service SDK (IMPlusSDK), not in the tree and served by no registry: an in-memory replacement.
package com.baidu.imc.impl.im.message.content;

import com.baidu.imc.listener.ProgressListener;
import com.baidu.imc.message.content.ImageMessageContent;

import java.io.File;

/**
 * The image stays where the sender's file is: loading it hands that path on, or fails when the
 * file is gone.
 */
public class BDHiImageMessageContent implements ImageMessageContent {
    private String filePath;
    private int width;
    private int height;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String getLocalResource() {
        return filePath;
    }

    @Override
    public String getFileName() {
        return filePath == null ? null : new File(filePath).getName();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void loadResource(ProgressListener listener) {
        if (filePath != null && new File(filePath).isFile()) {
            listener.onProgress(1f);
            listener.onSuccess(filePath);
        } else {
            listener.onError(404, "resource not found: " + filePath);
        }
    }
}
