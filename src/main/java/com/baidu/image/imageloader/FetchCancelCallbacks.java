/*
 * Bridges pipeline cancellation to the executor: UrlRewritingFetcher.fetch registers one per
 * submitted FetchRunnable, pairing its Future with the pipeline callback.
 */
package com.baidu.image.imageloader;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.util.concurrent.Future;

class FetchCancelCallbacks extends BaseProducerContextCallbacks {
    final UrlRewritingFetcher owner;
    final Future future;
    final NetworkFetcher.Callback callback;

    FetchCancelCallbacks(UrlRewritingFetcher owner, Future future,
                         NetworkFetcher.Callback callback) {
        this.owner = owner;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void onCancellationRequested() {
        // No interrupt is sent; onCancellation is reported only if the Future had not already
        // completed or been cancelled.
        if (future.cancel(false)) {
            callback.onCancellation();
        }
    }
}
