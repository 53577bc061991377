/*
 * Downloads one image over HTTP on a fetcher thread. The owning UrlRewritingFetcher rewrites the
 * URI, and hiphotos and bdimg hosts get a fixed Referer. The response stream or the error then
 * goes to the pipeline callback, and the connection, once opened, is disconnected.
 */
package com.baidu.image.imageloader;

import android.net.Uri;

import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class FetchRunnable implements Runnable {
    final UrlRewritingFetcher owner;
    final FetchState fetchState;
    final NetworkFetcher.Callback callback;

    FetchRunnable(UrlRewritingFetcher owner, FetchState fetchState, NetworkFetcher.Callback callback) {
        this.owner = owner;
        this.fetchState = fetchState;
        this.callback = callback;
    }

    @Override
    public void run() {
        InputStream is;
        HttpURLConnection conn = null;
        Uri uri = fetchState.getUri();
        String scheme = uri.getScheme();
        String uriString = owner.rewriteUri(uri);

        try {
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(
                    new URL(uriString).openConnection());

            boolean hiphotos = owner.isHiphotosUrl(uri.getHost());
            if (hiphotos || owner.isBdimgUrl(uri.getHost())) {
                conn.setRequestProperty("Referer", "http://image.baidu.com");
            }
            // A rewritten request still carries the original host name in its Host header, while
            // the connection targets the replacement host.
            if (!uriString.equals(uri.toString())) {
                conn.setRequestProperty("Host", uri.getHost());
            }
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(20000);

            // Reading a header sends the request, so headers and timeouts must be set before this
            // point.
            if (hiphotos) {
                String cacheControl = conn.getHeaderField("Cache-Control");
                if (cacheControl != null && cacheControl.equals("no-cache")) {
                    throw new HiphotosException("Hiphotos error");
                }
            }

            String location = conn.getHeaderField("Location");
            String locationScheme = null;
            if (location != null) {
                locationScheme = Uri.parse(location).getScheme();
            }
            // A Location with a different scheme, e.g. http to https, is reported as a failure
            // rather than followed.
            if (location != null && !locationScheme.equals(scheme)) {
                callback.onFailure(new IOException("Http forwarding is not supported"));
            } else {
                is = conn.getInputStream();
                // -1 means unknown length; disconnect runs as soon as onResponse returns, so the
                // stream must be read inside it.
                callback.onResponse(is, -1);
            }
        } catch (Exception ignored) {
            callback.onFailure(ignored);
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
