/*
 * Holds one request's address, optional form parameters and callback, plus a cancel flag.
 * NetManager reads these on its worker thread, and the flag can be set from any thread.
 */
package com.baidu.net;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * 一次网络请求：地址、POST 参数（为 null 时发 GET）和回调.
 */
public class NetRequest {
    private final String url;
    private final List<NameValuePair> postParams;
    private final HttpCallBack callBack;
    /**
     * volatile so a cancel written on one thread is seen by the worker thread running perform. It
     * is package-private, so only NetManager.cancel sets it.
     */
    volatile boolean canceled;

    public NetRequest(String url, HttpCallBack callBack) {
        this(url, null, callBack);
    }

    public NetRequest(String url, List<NameValuePair> postParams, HttpCallBack callBack) {
        this.url = url;
        this.postParams = postParams;
        this.callBack = callBack;
    }

    public String getUrl() {
        return url;
    }

    public List<NameValuePair> getPostParams() {
        return postParams;
    }

    public HttpCallBack getCallBack() {
        return callBack;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
