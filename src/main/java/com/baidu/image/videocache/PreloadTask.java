/*
 * Downloads the tail of a video, from faststartOffset to totalSize, into an in-memory VideoBuffer.
 * It hands the buffer to the source only if the buffer covers that range exactly.
 */
package com.baidu.image.videocache;

import com.baidu.image.videocache.VideoPreloader.VideoBuffer;

class PreloadTask implements Runnable {
    final VideoMediaDataSource source;

    PreloadTask(VideoMediaDataSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        try {
            // For example, totalSize 5,000,000 with faststartOffset 4,000,000 gives a
            // 1,000,000-byte estimate. Zero or a negative value, as when the size is still
            // unknown, skips preloading.
            int sizeEstimation = (int) (source.totalSize - source.faststartOffset);
            if (sizeEstimation > 0) {
                VideoBuffer buffer = new VideoBuffer(sizeEstimation);

                while (!source.stopped && source.fillBuffer(buffer));

                // A partial buffer is closed rather than installed, so readAt never serves a range
                // that has gaps.
                if (buffer.size() + source.faststartOffset == source.totalSize) {
                    source.setBuffer(buffer);
                } else {
                    buffer.close();
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
