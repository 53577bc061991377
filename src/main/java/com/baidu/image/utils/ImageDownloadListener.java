/*
 * Handles the result of a chat image download started by ChatMessageUtils.buildImageModel. On
 * success it copies the downloaded file to the cache target file. It then builds an IndexedItem
 * whose new ChatMessage carries the message id in updateTime and hands it to a SaveChatItemTask.
 * Error and progress callbacks do nothing.
 */
package com.baidu.image.utils;

import com.baidu.image.viewdata.IndexedItem;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.model.ChatMessage;
import com.baidu.imc.impl.im.message.BDHiIMMessage;
import com.baidu.imc.listener.ProgressListener;

import java.io.File;

/**
 * 下载图片监听器
 *
 */
final class ImageDownloadListener implements ProgressListener {

    final File targetFile;

    final BDHiIMMessage message;

    ImageDownloadListener(final File file, final BDHiIMMessage message) {
        this.targetFile = file;
        this.message = message;
    }

    @Override
    public void onSuccess(Object var) {
        // The success value is cast to String and used as the source file path, so any other type
        // throws ClassCastException.
        String path = (String) var;
        saveDownloadedImage(path);
    }

    @Override
    public void onError(int errorCode, String msg) {
    }

    @Override
    public void onProgress(float progress) {
    }

    public void saveDownloadedImage(String path) {
        FileUtils.copyFile(new File(path), targetFile);
        IndexedItem event = new IndexedItem();
        event.index = 1;
        event.item = new ChatMessage();
        // The message id in updateTime matches the id that ChatMessageUtils.buildChatItem stores
        // in updateTime.
        event.item.setUpdateTime(message.getMessageID());
        new SaveChatItemTask(this, event).cancel();
    }
}
