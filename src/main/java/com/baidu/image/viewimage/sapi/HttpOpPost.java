/*
 * Sends an HTTP POST built from one URL string and packs the outcome into a Bundle. startRun
 * passes the string to setUri, which splits off the part after '?' and turns its key=value pairs,
 * through getListMap, into a form-encoded body set by setNameValuePairs, while the path becomes
 * the request URI. The same HttpPost, with its headers and body, stays in the field across calls;
 * the client, proxy and stop flag come from HttpOp. The response status, headers and body, or a
 * stop, timeout or URI error, are written into the returned Bundle.
 */
package com.baidu.image.viewimage.sapi;

import android.os.Bundle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.message.BasicNameValuePair;

/**
 * Each request is posted with a fresh HttpClient, which is shut down in the finally block. The
 * HttpPost itself is kept across requests, and is replaced with a copy after it is aborted.
 */
public class HttpOpPost extends HttpOp {
    private static final String TAG = HttpOpPost.class.getSimpleName();
    private HttpPost mHttpPost;

    public HttpOpPost() {
        super();
        mHttpPost = new HttpPost();
    }

    public HttpOpPost(boolean https) {
        super(https);
        mHttpPost = new HttpPost();
    }

    /**
     * Splits a query string on '&' and keeps only pieces whose '=' has at least one character on
     * each side, so "a=1&b=&=2&c" yields only a=1. Keys and values are passed on as written.
     * Returns null for null or empty input, which setNameValuePairs then rejects.
     */
    private List<NameValuePair> getListMap(String uri) {
        if (uri == null || uri.length() <= 0) {
            return null;
        }
        String[] key_values = uri.split("&");
        List<NameValuePair> map = new ArrayList<NameValuePair>();
        for (int i = 0; i < key_values.length; ++i) {
            int key_index = key_values[i].indexOf("=");
            if (key_index > 0 && key_index < key_values[i].length() - 1) {
                String key = key_values[i].substring(0, key_index);
                String value = key_values[i].substring(key_index+1);
                map.add(new BasicNameValuePair(key, value));
            }
        }
        return map;
    }

    public boolean setHeader(String key, String value) {
        if (mHttpPost != null) {
            mHttpPost.setHeader(key, value);
            return true;
        }
        return false;
    }

    /**
     * Returns false and leaves any earlier body on the request when the list is null or empty, so
     * a URL without usable parameters does not clear a form body set before.
     */
    public boolean setNameValuePairs(List<NameValuePair> params) {
        UrlEncodedFormEntity entity = null;
        if ((params == null) || params.isEmpty()) {
            return false;
        }
        try {
            entity = new UrlEncodedFormEntity(params);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        if (mHttpPost != null) {
            mHttpPost.setEntity(entity);
            return true;
        }
        return false;
    }

    public boolean setUri(String uri_str) {
        URI uri = null;
        try {
            int index = uri_str.indexOf('?');
            if(index > 0) {
                String real_uri = uri_str.substring(0, index);
                String para_uri = uri_str.substring(index + 1);
                setNameValuePairs(getListMap(para_uri));
                uri = new URI(real_uri);
            }
            else {
                uri = new URI(uri_str);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        if (mHttpPost != null) {
            mHttpPost.setURI(uri);
            return true;
        }
        return false;
    }

    @Override
    public Bundle startRun(String uri) {
        Bundle data = null;
        data = new Bundle();
        // A bad URL returns at once with the URI error. Otherwise op_failed fills the bundle
        // before any network work, and the return paths below that add nothing leave that content
        // in place.
        if (setUri(uri)) {
            op_failed(data);
        } else {
            op_uri_err(data);
            return data;
        }
        HttpClient client = null;
        HttpResponse resp = null;

        try {
            // A new client for each call; the finally block shuts down its connection manager only
            // after the return value is built, so headers and body are read while the connection
            // is still open.
            client = createHttpClient();

            // setHeader replaces any earlier value, so each extra startRun on this instance
            // keeps a single copy of these headers.
            mHttpPost.setHeader("charset", "UTF-8");  
            mHttpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");  

            if (mHttpPost.getURI() == null) {
                op_uri_err(data);
                return data;
            } else {
                if (mProxy != null) {
                    client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                            mProxy);
                }

                // The stop flag is checked both before and after the blocking execute, so a stop
                // requested during the request discards its response.
                if (mIsNeedStop) {
                    op_stop(data);
                    return data;
                }
                resp = client.execute(mHttpPost);

                if (mIsNeedStop) {
                    op_stop(data);
                    return data;
                }
                StatusLine status_line = resp.getStatusLine();
                int status = status_line
                        .getStatusCode();

                data.putInt("status", status);
                // Only 200 and 206 count as success and get headers and body copied; any other
                // status leaves only the status code. The aborted request is replaced by a copy
                // with the same URI, headers and body, so this instance can post again.
                if ((status != 200)
                        && (status != 206)) {
                    mHttpPost.abort();
                    HttpPost fresh = new HttpPost(mHttpPost.getURI());
                    fresh.setHeaders(mHttpPost.getAllHeaders());
                    fresh.setEntity(mHttpPost.getEntity());
                    mHttpPost = fresh;
                    return data;
                } else {
                    addHttpHeader(data, resp);
                    addHttpBody(data, resp);
                    return data;
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return data;
        } catch (SocketException e) {
            e.printStackTrace();
            return data;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            op_timeout(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return data;
        } catch (Throwable e) {
            e.printStackTrace();
            return data;
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
                client = null;
            }
        }
    }
}
