/*
 * Downloads one image URI on a worker thread and hands the response stream to the pipeline
 * callback. It opens the connection through HttpInstrumentation and adds a Referer header for URLs
 * that the fetcher's isBaiduUrl check accepts. A response that still carries a Location header
 * with a different scheme is reported as a failure. Any exception goes to onFailure. The
 * connection is disconnected in the finally block as soon as onResponse returns, so the callback
 * must read the stream fully inside that call.
 */
package com.baidu.image.framework.imageloader;

import android.net.Uri;

import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class NetworkFetchTask implements Runnable {
    final ThreadPoolNetworkFetcher fetcher;
    final FetchState fetchState;
    final NetworkFetcher.Callback callback;

    NetworkFetchTask(ThreadPoolNetworkFetcher fetcher, FetchState fetchState, NetworkFetcher.Callback callback) {
        this.fetcher = fetcher;
        this.fetchState = fetchState;
        this.callback = callback;
    }

    @Override
    public void run() {
        String scheme = fetchState.getUri().getScheme();
        String url = fetchState.getUri().toString();

        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());

            if (fetcher.isBaiduUrl(url)) {
                conn.setRequestProperty("Referer", "http://gallery.example");
            }

            // The timeouts must be set before getHeaderField, because reading a header is what
            // sends the request.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(20000);

            String loction = conn.getHeaderField("Location");
            String loctionScheme = null;

            if (loction != null) {
                loctionScheme = Uri.parse(loction).getScheme();
            }

            if (loction == null || loctionScheme.equals(scheme)) {
                InputStream is = conn.getInputStream();
                // A length of -1 tells the callback that the content length is unknown.
                callback.onResponse(is, -1);
            } else {
                callback.onFailure(new IOException("Http forwarding is not supported"));
            }
        } catch (Exception e) {
            callback.onFailure(e);

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
