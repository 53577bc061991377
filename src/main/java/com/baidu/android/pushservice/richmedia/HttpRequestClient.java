/*
 * Wraps one Apache DefaultHttpClient set up for HTTP/1.1, UTF-8 content and 15-second connect and
 * read timeouts. execute turns a method name, URL, header map and form parameters into a GET or
 * POST request and runs it through HttpInstrumentation. A caller builds one instance, calls
 * execute as often as needed, and calls shutdown when finished, which closes the shared connection
 * manager.
 */
package com.baidu.android.pushservice.richmedia;

import org.apache.log4j.Logger;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Http client
 */
public class HttpRequestClient {

    /**
     * Created once in the constructor and shared by execute and shutdown.
     */
    DefaultHttpClient client;

    private Logger log = Logger.getLogger(HttpRequestClient.class.getName());

    /**
     * constructor
     */
    public HttpRequestClient() {
        // Create and initialize HTTP parameters
        BasicHttpParams params = new BasicHttpParams();

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "utf-8");

        // Turns off the Expect: 100-continue handshake, so a POST body is sent at once instead of
        // after the server's interim reply.
        HttpProtocolParams.setUseExpectContinue(params, false);
        int timeoutConnection = 15000;
        int timeoutRead = 15000;
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(params, timeoutRead);

        client = new DefaultHttpClient(params);
        // Retries a failed request up to 3 times, but false means a request whose bytes were
        // already sent is not retried.
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, false));
    }

    public HttpResponse execute(String method, String url, Map<String, String> headers, List<NameValuePair> params) throws Exception {
        HttpUriRequest request;

        // Only the exact string "GET" yields a GET, so "get", "PUT" or any other value is sent as
        // a POST, and a null method throws NullPointerException here.
        if (method.equals("GET")) {
            request = new HttpGet(url);
        } else {
            request = new HttpPost(url);
            // Form parameters are URL-encoded as UTF-8 into the POST body; a GET ignores them, so
            // its values must already be in the URL.
            if (params != null && params.size() > 0) {
                UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, "utf-8");
                ((HttpPost) request).setEntity(formEntity);
            }
        }
        log.debug("url:" + url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.setHeader(entry.getKey(), entry.getValue());
            }
        }

        // DefaultHttpClient implements HttpClient, so the request goes through
        // HttpInstrumentation.execute, whose response is returned.
        return client instanceof HttpClient ? HttpInstrumentation.execute((HttpClient) client, request) : client.execute(request);
    }

    public void shutdown() {
        client.getConnectionManager().shutdown();
    }
}
