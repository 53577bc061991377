/*
 * Background loop that drains the cache's load queue. take() blocks until an index arrives; each
 * non-negative index becomes an asset URI prefetched asynchronously with a FrameFetchCallback.
 */
package com.baidu.image.augmentedreality;

import com.baidu.image.imageloader.ImageLoaderFacade;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

class FrameLoader implements Runnable {

    final FrameCache cache;

    FrameLoader(FrameCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        while (!cache.released) {
            try {
                int frameIndex = cache.loadQueue.take();
                if (frameIndex >= 0) {
                    String url = cache.buildAssetUri(frameIndex);
                    ImageLoaderFacade.prefetch(url, new FrameFetchCallback(this, frameIndex, url));
                } else {
                    // 收到结束标记时直接退出
                    return;
                }
            } catch (Throwable ex) {
                // Any exception, including interruption of take(), is printed and the loop keeps
                // running while the cache is not released.
                ex.printStackTrace();
            }
        }

        // Reached only when released is seen at the loop check; the -1 marker path returns
        // directly, leaving cleanup to FrameCache.release.
        for (CloseableReference<CloseableImage> ref : cache.imageCache.values()) {
            ref.close();
        }
        cache.imageCache.clear();
    }

}
