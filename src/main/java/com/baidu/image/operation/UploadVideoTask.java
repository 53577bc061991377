package com.baidu.image.operation;

import com.baidu.image.model.UploadMultiPartModel;
import com.baidu.image.model.UploadVideoModel;
import com.baidu.image.framework.utils.Logger;

import java.util.concurrent.CountDownLatch;

/**
 * Uploads one part of a video on a worker thread and shares the latch with the other parts.
 */
class UploadVideoTask implements Runnable {
    final UploadVideoOperation operation;
    final UploadVideoModel model;
    final UploadMultiPartModel multiPartModel;
    final byte[] data;
    final CountDownLatch latch;

    UploadVideoTask(UploadVideoOperation operation, UploadVideoModel model,
                    UploadMultiPartModel multiPartModel, byte[] data, CountDownLatch latch) {
        this.operation = operation;
        this.model = model;
        this.multiPartModel = multiPartModel;
        this.data = data;
        this.latch = latch;
    }

    @Override
    public void run() {
        // completedPartCount is raised only after uploadChunk returns. If it throws, both the count and
        // showProgressStart are skipped, and the exception is only logged.
        try {
            // 开始执行上传逻辑
            this.operation.uploadChunk(model, multiPartModel, data, latch);
            // 上传完成数加1
            operation.completedPartCount++;
            operation.showProgressStart();
        } catch (Throwable t) {
            Logger.errorWithStack("UploadVideoOperation", t);
        }
    }
}
