/*
 * Holds filled FrameBuffers in a queue bounded by capacity, and spare buffers in a larger recycle
 * queue for reuse. Producers add with addFrame and consumers take with pollFrame. Spent buffers go
 * back through recycleFrame, and obtainRecycled hands them out again. No call blocks; each returns
 * false or null when its queue is full or empty.
 */
package com.baidu.image.birecorder.pool;

import com.baidu.image.birecorder.model.FrameBuffer;

import java.util.concurrent.ArrayBlockingQueue;

public class FramePool {

    // 缓存中的数据要保证这么多
    private int capacity = 0;
    // 最多缓存的数据
    private int maxCapacity = 0;

    private ArrayBlockingQueue<FrameBuffer> frameQueue;
    private ArrayBlockingQueue<FrameBuffer> recycleQueue;

    /**
     * 帧缓存池
     * 
     * @param capacity 最小的容量
     * @param maxCapacity 回收队列在最小容量之上额外的容量
     */
    public FramePool(int capacity, int maxCapacity) {
        this.capacity = capacity;
        // The stored maxCapacity is the sum; for example, (4, 6) gives a frame queue of 4 and a
        // recycle queue of 10.
        this.maxCapacity = capacity + maxCapacity;
        this.frameQueue = new ArrayBlockingQueue<FrameBuffer>(capacity);
        this.recycleQueue = new ArrayBlockingQueue<FrameBuffer>(this.maxCapacity);
    }

    public boolean addFrame(FrameBuffer frame) {
        // Returns false, dropping nothing already queued, when the queue already holds capacity
        // frames.
        return frameQueue.offer(frame);
    }

    public FrameBuffer pollFrame() {
        return frameQueue.poll();
    }

    public FrameBuffer obtainRecycled() {
        return recycleQueue.poll();
    }

    public boolean recycleFrame(FrameBuffer frame) {
        if (frame != null) {
            // A null frame or a full recycle queue both return false, and the buffer is not kept.
            return recycleQueue.offer(frame);
        }

        return false;
    }

    public boolean isFull() {
        // Compared with capacity, the frame queue's own bound, so it is true exactly when addFrame
        // would fail.
        return frameQueue.size() >= capacity;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }

}
