/*
 * Fresco network fetcher that runs each fetch as a NetworkFetchTask on a fixed pool of three
 * threads. fetch submits the task, then registers a FetchCancellationListener on the producer
 * context, holding the task's Future and callback. FrescoImageLoader.init builds a new instance,
 * and so a new pool, on each call.
 */
package com.baidu.image.framework.imageloader;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolNetworkFetcher extends BaseNetworkFetcher<FetchState> {
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    public ThreadPoolNetworkFetcher() {
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }


    @Override
    public void fetch(FetchState fetchState, NetworkFetcher.Callback callback) {
        Future future = executor.submit(new NetworkFetchTask(this, fetchState, callback));
        fetchState.getContext().addCallbacks(new FetchCancellationListener(this, future, callback));
    }

    /**
     * True if either substring appears anywhere in the URL.
     */
    final boolean isBaiduUrl(String url){
        return url.contains(".imgtn.bdimg.com") || url.contains(".baidu.com");
    }
}
