/*
 * Uploads one chunk of a multipart video upload through the UploadVideoOperation2 that owns it. It
 * then increments that uploader's completed-part count and calls its checkAndRetry. Any throwable
 * is logged and not rethrown.
 */
package com.baidu.image.operation;

import com.baidu.image.model.UploadMultiPartModel;
import com.baidu.image.model.UploadVideoModel;
import com.baidu.image.framework.utils.Logger;

import java.util.concurrent.CountDownLatch;

class VideoUploadTask implements Runnable {
    final UploadVideoOperation2 uploader;
    final UploadVideoModel videoModel;
    final UploadMultiPartModel partModel;
    final byte[] data;
    /**
     * The latch is passed on to uploadChunk, and this class never counts it down itself.
     */
    final CountDownLatch latch;

    VideoUploadTask(UploadVideoOperation2 uploader, UploadVideoModel videoModel,
                    UploadMultiPartModel partModel, byte[] data, CountDownLatch latch) {
        this.uploader = uploader;
        this.videoModel = videoModel;
        this.partModel = partModel;
        this.data = data;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            uploader.uploadChunk(videoModel, partModel, data, latch);
            // This is reached only when uploadChunk returns normally. A throw skips both the count
            // and the retry check.
            uploader.completedParts++;
            uploader.checkAndRetry();
        } catch (Throwable t) {
            Logger.errorWithStack("ARVideoUploadOperation", t);
        }
    }
}
