/*
 * Base for one HTTP operation that reports through a Bundle. Subclasses implement startRun; the
 * helpers here set the result code, copy headers and read the body, and createHttpClient builds a
 * client with fixed timeouts. stop only sets a flag for the running operation to check.
 */
package com.baidu.image.viewimage.sapi;

import android.os.Bundle;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * 一次 HTTP 操作，结果放在 Bundle 里：KEY_RESULT 为结果码，"status" 为状态码，KEY_BODY 为正文，
 * 响应头以 KEY_HEADER_PREFIX 加头名为键.
 */
public abstract class HttpOp {
    /**
     * Result code key; read with RESULT_FAILED as default when absent.
     */
    public static final String KEY_RESULT = "op_result";
    public static final String KEY_BODY = "body";
    public static final String KEY_HEADER_PREFIX = "header_";

    /**
     * Codes 0 to 4; only RESULT_OK means the body was read.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_URI_ERROR = 2;
    public static final int RESULT_STOPPED = 3;
    public static final int RESULT_TIMEOUT = 4;

    /**
     * 20,000 ms, used for both connect and read timeouts, i.e. 20 seconds each.
     */
    private static final int TIMEOUT_MS = 20000;

    protected final boolean mHttps;
    /** 非空时经此代理访问 */
    protected HttpHost mProxy;
    /**
     * Volatile so a stop() from another thread is seen by the thread running the request.
     */
    protected volatile boolean mIsNeedStop = false;

    public HttpOp() {
        this(false);
    }

    public HttpOp(boolean https) {
        mHttps = https;
    }

    public void setProxy(HttpHost proxy) {
        mProxy = proxy;
    }

    public void stop() {
        mIsNeedStop = true;
    }

    /**
     * A new client per call; the proxy field is not applied here.
     */
    protected HttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        return new DefaultHttpClient(params);
    }

    protected void op_failed(Bundle data) {
        data.putInt(KEY_RESULT, RESULT_FAILED);
    }

    protected void op_uri_err(Bundle data) {
        data.putInt(KEY_RESULT, RESULT_URI_ERROR);
    }

    protected void op_stop(Bundle data) {
        data.putInt(KEY_RESULT, RESULT_STOPPED);
    }

    protected void op_timeout(Bundle data) {
        data.putInt(KEY_RESULT, RESULT_TIMEOUT);
    }

    /**
     * Keyed as prefix plus name, e.g. "header_Content-Type"; a repeated name keeps only its last
     * value.
     */
    protected void addHttpHeader(Bundle data, HttpResponse resp) {
        for (Header header : resp.getAllHeaders()) {
            data.putString(KEY_HEADER_PREFIX + header.getName(), header.getValue());
        }
    }

    /** 读出正文，成功时结果码记为 RESULT_OK */
    protected void addHttpBody(Bundle data, HttpResponse resp) throws IOException {
        // With no entity no body key is written, yet the result is still RESULT_OK.
        if (resp.getEntity() != null) {
            data.putString(KEY_BODY, EntityUtils.toString(resp.getEntity(), "UTF-8"));
        }
        // Set only after the body was read; an IOException from reading leaves the code unset.
        data.putInt(KEY_RESULT, RESULT_OK);
    }

    /** 执行请求，结果见类说明 */
    public abstract Bundle startRun(String uri);
}
