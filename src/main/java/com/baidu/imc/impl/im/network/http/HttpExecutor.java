/*
 * Runs one HttpRequest synchronously on a new Apache DefaultHttpClient for each call and packs the
 * outcome into an HttpResult. The request's method string selects HttpPost, HttpGet or HttpPut.
 * Headers are copied first, then a body entity is chosen, with form params taking priority over
 * the raw stream, and it is attached only for POST and PUT. Sending is repeated up to the
 * request's retry count until a response arrives. Without a response the result holds status 400
 * and no entity; otherwise it holds the server's status and entity.
 */
package com.baidu.imc.impl.im.network.http;

import com.baidu.im.frame.utils.Logger;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

/**
 * Executes <code>HttpRequest</code>s with Apache HttpClient.
 */
public class HttpExecutor {

    /**
     * Executes the request, retrying until a response arrives or the retry
     * count is used up.
     * @param request Request.
     * @return Result; status code 400 when no response was received.
     */
    public static HttpResult execute(HttpRequest request) {
        // A new client for each call shares no connections between calls. Connect and read
        // timeouts both take the request's single timeout, 20000 ms by default.
        DefaultHttpClient HTTPCLIENT = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(HTTPCLIENT.getParams(), request.getTimeout());
        HttpConnectionParams.setSoTimeout(HTTPCLIENT.getParams(), request.getTimeout());
        HttpRequestBase httpRequest = null;
        // Only the exact upper-case strings POST, GET and PUT are matched here.
        if (request.getMethod().equals("POST")) {
            httpRequest = new HttpPost(request.getUrl());
        } else if (request.getMethod().equals("GET")) {
            httpRequest = new HttpGet(request.getUrl());
        } else if (request.getMethod().equals("PUT")) {
            httpRequest = new HttpPut(request.getUrl());
        }

        // setHeader replaces any earlier value, so each header name ends up with a single value.
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            Iterator<String> iterator = headers.keySet().iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                String value = headers.get(name);
                httpRequest.setHeader(name, value);
            }
        }

        // The raw body is used only when a stream is set and its length is positive. setBodyLength
        // must therefore be called along with setBody, since the default length of 0 drops the
        // body.
        InputStreamEntity bodyEntity = (request.getBody() != null
                && request.getBodyLength() > 0) ? new InputStreamEntity(
                request.getBody(), request.getBodyLength()) : null;

        // Form-encoded params take precedence over the raw body.
        HttpEntity entity = bodyEntity;
        // Any non-null params map, even an empty one, replaces the raw body with a UTF-8 form
        // entity.
        Map<String, String> params = request.getParams();
        if (params != null) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            Iterator<Entry<String, String>> iter = params.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Entry<String, String> entry = iter.next();
                nameValuePairs.add(new BasicNameValuePair(entry.getKey(),
                        entry.getValue()));
            }

            // If the encoding is refused, the exception is only logged and entity keeps the raw
            // body.
            try {
                entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.logException("BossHttpClient", e);
            }
        }

        // GET requests never carry an entity. The casts match because httpRequest was built from
        // the same method string.
        if (request.getMethod().equals("POST")) {
            HttpPost post = (HttpPost) httpRequest;
            if (entity != null) {
                post.setEntity(entity);
            }
        } else if (request.getMethod().equals("PUT")) {
            HttpPut put = (HttpPut) httpRequest;
            if (entity != null) {
                put.setEntity(entity);
            }
        }

        HttpResponse response = null;
        // Each failed attempt's exception is swallowed and the loop retries at once with no delay.
        // With the default retry count of 1 there is a single attempt; a count of 0 sends nothing
        // and yields 400.
        for (int i = 0; response == null && i < request.getRetryCount(); i++) {
            try {
                if (HTTPCLIENT instanceof HttpClient) {
                    response = HttpInstrumentation.execute(HTTPCLIENT,
                            httpRequest);
                } else {
                    response = HTTPCLIENT.execute(httpRequest);
                }
            } catch (Exception e) {
                // Failed attempts are retried.
            }
        }

        HttpResult result = new HttpResult();
        // Here 400 means no response arrived at all, which gives the same code as a 400 sent by
        // the server.
        if (response == null) {
            // Timeout or network error.
            result.setStatusCode(HttpURLConnection.HTTP_BAD_REQUEST);
        } else {
            // The entity is handed over unread, and the caller reads its content.
            result.setEntity(response.getEntity());
            result.setStatusCode(response.getStatusLine().getStatusCode());
        }
        return result;
    }
}
