/*
 * Supplies the frames of a video part as image references loaded from the per-frame files the part
 * names. getFrame serves the requested index from a queue of frames prefetched in the background,
 * falls back to a blocking disk load, and then requests up to 20 following frames, wrapping past
 * the end. Finished requests come back through FrameLoadCallback into storeFrame, which queues
 * them, while the requested list stops an index from being requested twice while it is pending.
 * After release, arriving frames are closed instead of queued. Static helpers map between frame
 * indices, play time and cached frame paths.
 */
package com.baidu.video.processing.player.decoder;

import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.utils.MainThreadUtils;
import com.baidu.video.processing.util.FrameCache;
import com.baidu.video.processing.model.VideoPart;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class FrameDecoder {
    /**
     * Prefetched frames in arrival order, not index order; each entry owns its reference until it
     * is taken or closed.
     */
    private LinkedBlockingQueue<DecodedFrame> queue = new LinkedBlockingQueue();
    /**
     * Set by release; storeFrame checks it to close frames that arrive late.
     */
    private boolean released = false;
    /**
     * Indices with a load in flight, read and changed only through the synchronized helpers.
     */
    private List<Integer> requested = new ArrayList();

    /**
     * Blocking load of one frame; the caller owns the returned reference, which is null when the
     * load fails.
     */
    public static CloseableReference<CloseableImage> loadFrame(VideoPart videoPart, int frameIndex) {
        String imagePath = videoPart.getFramePath(frameIndex);
        return loadReference(imagePath);
    }

    /**
     * 同步从磁盘加载指定帧
     */
    private static DecodedFrame createFrame(VideoPart videoPart, int frameIndex) {
        PerfTracer.log("[decodeFrame] getFrameFromPath index=" + frameIndex);
        String imagePath = videoPart.getFramePath(frameIndex);
        DecodedFrame decodedFrame = new DecodedFrame();
        decodedFrame.index = frameIndex;
        decodedFrame.reference = loadReference(imagePath);//从磁盘加载帧
        return decodedFrame;
    }

    /**
     * 预加载指定帧
     */
    public static void preload(VideoPart videoPart, int frameIndex) {
        preloadFile(videoPart.getFramePath(frameIndex));
    }

    public static long frameTimeMs(VideoPart videoPart, int frameIndex) {
        // Example: start 2000 ms, interval 40 ms and index 5 give 2200 ms.
        return videoPart.getStartMs() + (videoPart.getFrameIntervalMs() * frameIndex);
    }

    public static String cachedFramePath(VideoPart videoPart, int frameIndex) {
        // Indices past the end are clamped to the last frame before being turned into a time for
        // the cache lookup.
        long timeMs = frameTimeMs(videoPart, Math.min(frameIndex, videoPart.getFrameCount() - 1));
        return FrameCache.getInstance().getFramePath(videoPart, timeMs);
    }

    public static int frameIndexAt(VideoPart videoPart, long playTimeMs) {
        /*
         * 根据当前时刻相对开始时间的毫秒数/1000转为秒数*当前片段的帧率 = 当前秒数有多少帧
         * 与实际的帧数做比较取最小值就是当前片段里的帧数 0-x
         */
        int frameIndex = (int) relativeTime(videoPart, playTimeMs) * videoPart.getFrameRate() / 1000;
        // The cast applies to the relative time before the multiply, and integer division
        // truncates: start 1000, play 3500 and rate 30 give 2500*30/1000 = 75, then this is capped
        // at frameCount - 1. Only the upper end is clamped, so a play time before the start gives
        // a negative index.
        return Math.min(frameIndex, videoPart.getFrameCount() - 1);
    }

    public static long relativeTime(VideoPart videoPart, long playTimeMs) {
        return playTimeMs - videoPart.getStartMs();
    }

    /**
     * 据播放地址进行IO加载帧，等待加载完成后返回
     */
    private static CloseableReference<CloseableImage> loadReference(String imagePath) {
        PerfTracer.begin();
        String imgUrl = Uri.fromFile(new File(imagePath)).toString();//将文件路径转为 file:// URI
        PerfTracer.log("[MovieDecoder]loadBitmap, start:" + imagePath);
        MainThreadUtils.WaitableValue value = new MainThreadUtils.WaitableValue();
        // The caller-thread executor runs the callback on whichever thread delivers the result,
        // and the callback hands the reference to value.
        ImageLoaderFacade.prefetch(imgUrl, new SyncImageCallback(value, imagePath),
                com.facebook.common.executors.CallerThreadExecutor.getInstance());
        PerfTracer.log("[MovieDecoder]loadBitmap, wait:" + imagePath);
        value.await();//等待加载完成
        PerfTracer.end();
        // Null when the load failed; otherwise the caller owns this reference.
        CloseableReference result = (CloseableReference) value.getValue();
        return result;
    }

    /**
     * 若内存中还没有该帧，则从磁盘预加载
     */
    private static void preloadFile(String path) {
        // A disk download starts only when the loader has no usable bitmap for the path; its
        // result is not kept here.
        if (peekBitmap(path) == null) {
            String imgUrl = Uri.fromFile(new File(path)).toString();
            PerfTracer.log("[MovieDecoder]preLoadBitmap, start from disk:" + path);
            ImageLoaderFacade.downloadFile(imgUrl, new PreloadCallback(path));
        }
    }

    private static Bitmap peekBitmap(String path) {
        Bitmap bitmap = ImageLoaderFacade.loadBitmap(Uri.fromFile(new File(path)).toString());
        // A recycled bitmap counts as absent, so it gets preloaded again.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return bitmap;
    }

    /**
     * Closes the unclaimed queued frames and clears the pending marks before setting released;
     * loads still in flight are closed by storeFrame when they arrive.
     */
    public synchronized void release() {
        clearQueue();
        this.released = true;
    }

    private void clearQueue() {
        // Frames already handed out by getFrame are no longer queued, so only unclaimed frames are
        // closed here.
        while (!this.queue.isEmpty()) {
            DecodedFrame remove = this.queue.remove();
            if (remove != null) {
                CloseableReference.closeSafely(remove.reference);
            }
        }
        // Clearing the pending marks lets those indices be requested again, even while their
        // earlier loads are still running.
        this.requested.clear();
    }

    /**
     * Returns the frame for frameIndex, and the caller must close its reference; the result is
     * null on interrupt, and its reference may be null when loading failed.
     */
    public DecodedFrame getFrame(VideoPart videoPart, int frameIndex) {
        PerfTracer.log("[decodeFrame] queue size =" + this.queue.size());
        /*
         * 优先从预加载的帧队列中取当前帧，队列中没有时直接从磁盘加载，
         * 最后预加载后续的帧
         */
        DecodedFrame decodedFrame = null;
        try {
            if (queue.isEmpty()) {
                decodedFrame = createFrame(videoPart, frameIndex);
            } else {
                // Takes the head of the queue, which matches when frames were prefetched in the
                // order they are played.
                decodedFrame = this.queue.take();
                if (decodedFrame.index != frameIndex) {
                    PerfTracer.log("[decodeFrame] put index=" + decodedFrame.index);
                    // A mismatched head goes back to the tail instead of being closed. Example:
                    // with queue [5,6,7] and 6 wanted, 5 moves to give [6,7,5], then 6 is found
                    // and removed, leaving [7,5].
                    this.queue.put(decodedFrame);//把拿出来的帧放回队列
                    if (!isQueued(frameIndex)) {
                        decodedFrame = createFrame(videoPart, frameIndex);//从磁盘加载当前帧
                    } else {
                        decodedFrame = takeQueued(frameIndex);
                        // takeQueued only finds the entry, so it is removed here to give the
                        // caller sole ownership.
                        this.queue.remove(decodedFrame);//从队列中取出当前帧
                        PerfTracer.log("[decodeFrame] getFrameFromQueue index=" + frameIndex);
                    }
                } else {
                    PerfTracer.log("[decodeFrame] take index=" + frameIndex);
                }
            }
        } catch (InterruptedException e) {
            // After an interrupt the method still prefetches ahead and returns null.
            decodedFrame = null;
            e.printStackTrace();
        }
        // Prefetching starts after the frame just served, so the next call in sequence can hit the
        // queue head.
        prefetchAhead(videoPart, frameIndex + 1, 20);
        return decodedFrame;
    }

    private void prefetchAhead(VideoPart videoPart, int frameIndex, int count) {
        int frameCount = videoPart.getFrameCount();
        // A start past the end wraps to frame 0, and at most 20 indices are produced, fewer when
        // the part is shorter.
        int[] indicesFrom = indicesFrom(frameCount, frameIndex >= frameCount ? 0 : frameIndex, count);
        for (int index : indicesFrom) {
            // Skipping queued and pending indices keeps repeated getFrame calls from issuing
            // duplicate loads.
            if (!(isQueued(index) || isRequested(index))) {
                // The mark is set before the request, because the callback may run storeFrame and
                // unmark the index before requestFrame returns.
                markRequested(index);
                requestFrame(videoPart, index);
            }
        }
    }

    private void requestFrame(VideoPart videoPart, int frameIndex) {
        String path = videoPart.getFramePath(frameIndex);
        String imgUrl = Uri.fromFile(new File(path)).toString();
        PerfTracer.log("[decodeFrame]loadBitmap, start:" + path + ", index=" + frameIndex);
        ImageLoaderFacade.prefetch(imgUrl, new FrameLoadCallback(this, frameIndex),
                CallerThreadExecutor.getInstance());
    }

    /**
     * Called from FrameLoadCallback with a loaded reference or null; the index is unmarked first,
     * so a failed or discarded load can be requested again.
     */
    synchronized void storeFrame(int index, CloseableReference<CloseableImage> closeableReference) {
        unmarkRequested(index);
        // More than 50 queued frames empties the whole queue, closing every frame, before this one
        // is added.
        if (this.queue.size() > 50) {
            clearQueue();
        }
        // After release the incoming reference is closed at once instead of being queued.
        if (this.released) {
            PerfTracer.log("[decodeFrame] released index=" + index);
            CloseableReference.closeSafely(closeableReference);
            return;
        }
        DecodedFrame decodedFrame = new DecodedFrame();
        decodedFrame.index = index;
        decodedFrame.reference = closeableReference;
        try {
            PerfTracer.log("[decodeFrame]load index=" + index + ", result=" + (closeableReference != null));
            // A null reference from a failed load is queued too, so getFrame can return a frame
            // with no image.
            this.queue.put(decodedFrame);
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
    }

    private synchronized boolean isRequested(int i) {
        return this.requested.contains(Integer.valueOf(i));
    }

    private synchronized void markRequested(int i) {
        this.requested.add(Integer.valueOf(i));
    }

    /**
     * The boxed Integer selects remove(Object), which drops one occurrence by value, not the
     * element at that position.
     */
    private synchronized void unmarkRequested(int index) {
        this.requested.remove(Integer.valueOf(index));
    }

    /**
     * 判断帧队列里是否存在当前该加载的帧
     */
    private boolean isQueued(int frameIndex) {
        boolean isExist = false;
        Iterator it = this.queue.iterator();
        while (it.hasNext()) {
            DecodedFrame decodedFrame = (DecodedFrame) it.next();
            if (decodedFrame.index == frameIndex) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    private DecodedFrame takeQueued(int frameIndex) {
        // Searches a snapshot array, so the queue itself is not changed; the caller removes the
        // match.
        for (DecodedFrame decodedFrame : this.queue.toArray(new DecodedFrame[this.queue.size()])) {
            if (decodedFrame.index == frameIndex) {
                return decodedFrame;
            }
        }
        return null;
    }

    private static int[] indicesFrom(int frameCount, int startIndex, int limit) {
        // Wraps at most once: frameCount 30, start 25 and limit 20 give 25..29, then 0..14. When
        // frameCount is below the limit, every frame appears exactly once.
        int min = Math.min(frameCount, limit);
        int[] indices = new int[min];
        for (int i = 0; i < min; i++) {
            int realIndex = startIndex + i; //超过frameCount从0开始算起
            if (realIndex >= frameCount) {
                realIndex -= frameCount;
            }
            indices[i] = realIndex;
        }
        return indices;
    }
}
