package com.baidu.imc.impl.im.network.http;

import com.baidu.imc.impl.im.request.callback.HttpRequestCallback;

import java.io.InputStream;
import java.util.Map;

/**
 * Request
 */
public class HttpRequest {

    /**
     * Whether this request is enabled.
     */
    private boolean enabled = true;

    /**
     * URL.
     */
    private String url;

    /**
     * Headers to add.
     */
    private Map<String, String> headers = null;

    /**
     * Http method.
     */
    private String method = "GET";

    /**
     * Params to send.
     */
    private Map<String, String> params = null;

    /**
     * Request body.
     */
    private InputStream body;

    /**
     * Body length.
     */
    private int bodyLength = 0;

    /**
     * Retry count.
     */
    private int retryCount = 1;

    /**
     * Timeout.
     */
    private int timeout = 20000;

    /**
     * Proxy host.
     */
    private String proxyHost = null;

    /**
     * Proxy port.
     */
    private int proxyPort = 3128;

    /**
     * Callback.
     */
    private HttpRequestCallback callback = null;

    /**
     * Constructor.
     * @param url URL.
     * @param headers Headers.
     */
    public HttpRequest(String url, Map<String, String> headers) {
        // The method defaults to GET, with no params and no body.
        this.url = url;
        this.headers = headers;
    }

    /**
     * Constructor.
     * @param url Url.
     * @param headers Headers.
     * @param method Method.
     * @param params Params.
     */
    public HttpRequest(String url, Map<String, String> headers, String method,
                       Map<String, String> params) {
        // method must be exactly "POST", "GET" or "PUT" for HttpExecutor to build a request.
        this.url = url;
        this.headers = headers;
        this.method = method;
        this.params = params;
    }

    /**
     * Set callback.
     * @param callback Callback.
     */
    public void setCallback(HttpRequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Set body.
     * @param body Body.
     */
    public void setBody(InputStream body) {
        // The stream is sent only if setBodyLength also gets a positive value, and not at all when
        // params are set.
        this.body = body;
    }

    /**
     * Get headers.
     * @return Headers.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Get params.
     * @return Params.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Get retry count.
     * @return Retry count.
     */
    public int getRetryCount() {
        // HttpExecutor treats this as the number of attempts; it defaults to 1 and has no setter
        // here.
        return retryCount;
    }

    /**
     * Get timeout.
     * @return Timeout in milliseconds.
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Get body.
     * @return body.
     */
    public InputStream getBody() {
        return body;
    }

    /**
     * Get body length.
     * @return Body length.
     */
    public int getBodyLength() {
        return bodyLength;
    }

    /**
     * Get callback.
     * @return Callback.
     */
    public HttpRequestCallback getCallback() {
        return callback;
    }

    /**
     * Get method.
     * @return Method.
     */
    public String getMethod() {
        return method;
    }

    /**
     * Get URL.
     * @return URL.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set body length.
     * @param bodyLength Body length.
     */
    public void setBodyLength(int bodyLength) {
        // Sent as the content length, so it should equal the bytes in the stream, e.g. 128 for a
        // 128-byte payload.
        this.bodyLength = bodyLength;
    }
}
