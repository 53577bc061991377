/*
 * Turns a pipeline cancellation request into a cancel of the fetch's Future, without interrupting
 * it. Cancellation is reported to the callback only when that cancel succeeds, so a fetch that
 * already completed or was already cancelled reports nothing.
 */
package com.baidu.image.framework.imageloader;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.util.concurrent.Future;

class FetchCancellationListener extends BaseProducerContextCallbacks {
    final ThreadPoolNetworkFetcher fetcher;
    final Future future;
    final NetworkFetcher.Callback callback;

    FetchCancellationListener(ThreadPoolNetworkFetcher fetcher, Future future, NetworkFetcher.Callback callback) {
        this.fetcher = fetcher;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void onCancellationRequested() {
        if (future.cancel(false)) {
            callback.onCancellation();
        }
    }
}
