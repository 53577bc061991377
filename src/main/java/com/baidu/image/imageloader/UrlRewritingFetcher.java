/*
 * Network fetcher for the Fresco pipeline: fetch queues a FetchRunnable on a small background pool
 * and registers a FetchCancelCallbacks for it. The runnable calls back here for host checks and
 * URL rewriting, using hostReplacements, which maps host suffixes to replacement hosts.
 */
package com.baidu.image.imageloader;

import android.net.Uri;
import android.os.Process;

import com.facebook.imagepipeline.core.PriorityThreadFactory;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UrlRewritingFetcher extends BaseNetworkFetcher<FetchState> {
    /**
     * Three threads at background priority, so at most three downloads run at once; further
     * fetches wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new PriorityThreadFactory(
            Process.THREAD_PRIORITY_BACKGROUND));

    private Map<String, String> hostReplacements;

    @Override
    public FetchState createFetchState(
            Consumer<EncodedImage> consumer,
            ProducerContext producerContext) {
        return new FetchState(consumer, producerContext);
    }

    @Override
    public void fetch(final FetchState fetchState, final Callback callback) {
        Future<?> future = executor.submit(new FetchRunnable(this, fetchState, callback));
        // Registered after submitting, so cancellation has the Future to cancel.
        fetchState.getContext().addCallbacks(
                new FetchCancelCallbacks(this, future, callback));
    }

    boolean isHiphotosUrl(String host) {
        return host.contains("hiphotos.baidu") || host.contains("hiphotos.bdimg");
    }

    final boolean isBdimgUrl(String host) {
        return host.contains(".bdimg.com");
    }

    void setHostReplacements(Map<String, String> hostReplacements) {
        this.hostReplacements = hostReplacements;
    }

    /**
     * A null URI yields an empty string.
     */
    String rewriteUri(Uri uri) {
        if (uri == null) {
            return "";
        }

        if (hostReplacements != null && hostReplacements.size() > 0) {
            for (String key : hostReplacements.keySet()) {
                String value = hostReplacements.get(key);
                // The first key, in the map's iteration order, that ends the host replaces the
                // whole host; key foo.net with value cdn.bar.net turns img.foo.net/a.jpg into
                // cdn.bar.net/a.jpg.
                if (uri.getHost().endsWith(key)) {
                    return uri.toString().replaceFirst(uri.getHost(), value);
                }
            }
        }

        return uri.toString();
    }
}
