/*
 * Runs NetRequests on a shared pool of three threads and reports each outcome to the request's
 * HttpCallBack. execute checks the request and connectivity, then queues perform. perform builds a
 * fresh DefaultHttpClient with timeouts from NetworkTimeout and parameters from HttpParamsHelper,
 * sends a POST when form parameters are present and a GET otherwise, and maps the result onto
 * onSuccess or an exception type. cancel only sets a flag, which perform checks before starting,
 * after the response arrives and before reporting a failure.
 */
package com.baidu.net;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程池中执行 NetRequest，结果交给请求的 HttpCallBack；取消的请求不再回调.
 */
public class NetManager {
    private static NetManager sInstance;

    private final Context mContext;
    /**
     * Three fixed worker threads, so at most three requests run at once and the rest wait in the
     * queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    private NetManager(Context context) {
        // Only the application context is kept, because the singleton outlives any activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the instance, and later contexts are ignored.
     */
    public static synchronized NetManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetManager(context);
        }
        return sInstance;
    }

    /** 请求已交给线程池时返回 true */
    public boolean execute(final NetRequest request) {
        // NetworkUtil.isConnected reads a context set by NetworkUtil.init, so until init has run
        // every request is refused.
        if (request == null || request.getUrl() == null || !NetworkUtil.isConnected()) {
            return false;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return true;
    }

    public void cancel(NetRequest request) {
        if (request != null) {
            // A request already in flight is not aborted; its callback is simply no longer called.
            request.canceled = true;
        }
    }

    void perform(NetRequest request) {
        HttpCallBack callBack = request.getCallBack();
        // A request canceled while still queued ends here without any callback.
        if (request.isCanceled()) {
            return;
        }
        if (callBack != null) {
            callBack.onStart(request);
        }
        HttpParams params = new BasicHttpParams();
        // One value serves for both connecting and reading, for example 20000 ms on a 3G link.
        int timeout = NetworkTimeout.getTimeout(mContext);
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        HttpParamsHelper.setupParams(mContext, params);
        DefaultHttpClient client = new DefaultHttpClient(params);
        try {
            HttpUriRequest httpRequest;
            if (request.getPostParams() != null) {
                HttpPost post = new HttpPost(request.getUrl());
                // Form fields are sent as a UTF-8 url-encoded body.
                post.setEntity(new UrlEncodedFormEntity(request.getPostParams(), "UTF-8"));
                httpRequest = post;
            } else {
                httpRequest = new HttpGet(request.getUrl());
            }
            HttpResponse response = client.execute(httpRequest);
            // A request canceled while its response was on the way gets no callback, neither
            // success nor failure.
            if (request.isCanceled() || callBack == null) {
                return;
            }
            int status = response.getStatusLine().getStatusCode();
            if (status >= 200 && status < 300) {
                // The callback has to read the response body inside onSuccess, because the finally
                // block shuts the connection manager down right after it returns.
                callBack.onSuccess(request, response);
            } else {
                // Statuses outside 200–299, such as 404, are reported as HTTP_STATUS with an
                // IOException reading "HTTP 404".
                callBack.onException(request, HttpCallBack.EXCEPTION_TYPE.HTTP_STATUS,
                        new java.io.IOException("HTTP " + status));
            }
        } catch (SocketTimeoutException e) {
            // Only a SocketTimeoutException counts as TIMEOUT; every other exception goes to
            // NETWORK below.
            if (!request.isCanceled() && callBack != null) {
                callBack.onException(request, HttpCallBack.EXCEPTION_TYPE.TIMEOUT, e);
            }
        } catch (Exception e) {
            if (!request.isCanceled() && callBack != null) {
                callBack.onException(request, HttpCallBack.EXCEPTION_TYPE.NETWORK, e);
            }
        } finally {
            // Each request has its own client, so this shutdown closes only this request's
            // connections.
            client.getConnectionManager().shutdown();
        }
    }
}
