/*
 * Sends an HttpUriRequest on the calling thread and returns the body as a UTF-8 string, or null
 * for any failure, so callers cannot tell a network error from a bad status.
 */
package com.baidu.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 同步执行请求，返回 200 响应的正文.
 */
public class RequestExecutor {
    private static RequestExecutor sInstance;

    public static synchronized RequestExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new RequestExecutor();
        }
        return sInstance;
    }

    /** 失败或状态码不是 200 时返回 null */
    public String execute(HttpUriRequest request) {
        // The client takes its parameters from the request itself, so timeouts and proxy have to
        // be set on the request beforehand.
        DefaultHttpClient client = new DefaultHttpClient(request.getParams());
        try {
            HttpResponse response = client.execute(request);
            // Only 200 passes; other 2xx statuses such as 204 also give null.
            if (response.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // The body has already been read into a string, so shutting the client down here loses
            // nothing.
            client.getConnectionManager().shutdown();
        }
    }
}
