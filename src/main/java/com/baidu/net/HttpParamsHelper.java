/*
 * Fills the HttpClient parameters used by every request with a fixed User-Agent and, unless the
 * connection counts as fast, the system default proxy.
 */
package com.baidu.net;

import android.content.Context;
import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 请求的公共参数：User-Agent，以及系统设置的代理.
 */
public class HttpParamsHelper {
    private static final String USER_AGENT = "viewimage/android";

    public static void setupParams(Context context, HttpParams params) {
        HttpProtocolParams.setUserAgent(params, USER_AGENT);
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        // The proxy is applied only when a host and a positive port are set and NetworkUtil does
        // not report Wi-Fi or LTE, so fast connections go direct.
        if (host != null && port > 0 && !NetworkUtil.isFastNetwork()) {
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
        }
    }
}
