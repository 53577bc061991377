/*
 * Runs a StickerOperation's work inline on this operation's thread and returns its result.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;

/**
 * 进入上传页时预先拉取贴纸素材，供图片编辑使用
 */
public class UploadPreloadOperation extends NormalOperation {

    @Override
    protected boolean doWork() {
        return new StickerOperation().doWork();
    }
}
