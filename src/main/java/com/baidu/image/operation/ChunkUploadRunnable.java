package com.baidu.image.operation;

import com.baidu.image.model.UploadMultiPartModel;
import com.baidu.image.model.UploadVideoModel;

import java.util.concurrent.CountDownLatch;

/**
 * Uploads one chunk of a video on an executor thread.
 */
class ChunkUploadRunnable implements Runnable {

    private final UploadVideoOperation operation;
    private final UploadVideoModel model;
    private final UploadMultiPartModel part;
    private final byte[] data;
    private final CountDownLatch latch;

    ChunkUploadRunnable(UploadVideoOperation operation, UploadVideoModel model, UploadMultiPartModel part,
            byte[] data, CountDownLatch latch) {
        this.operation = operation;
        this.model = model;
        this.part = part;
        this.data = data;
        this.latch = latch;
    }

    @Override
    public void run() {
        operation.uploadChunk(model, part, data, latch);
    }
}
