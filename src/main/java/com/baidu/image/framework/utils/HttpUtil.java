/*
 * Sends HTTP requests for the app and packs each outcome into an HttpResult. get uses
 * HttpURLConnection, while post, postBody and upload build an entity and send it through
 * ProxyHttpClient, the first two through the shared executePost. Each request carries the WebView
 * cookies for the app's host and reads the body as UTF-8 only on status 200. Failures are caught
 * and logged, never thrown, so callers must check statusCode and body.
 */
package com.baidu.image.framework.utils;

import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.android.common.net.ProxyHttpClient;
import com.baidu.image.framework.app.AppManager;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.HttpConnectionParams;

/**
 * @description For http request
 */
public class HttpUtil {

    /**
     * statusCode stays 0 when no response arrives, and body stays null unless the status is 200.
     */
    public static class HttpResult {
        public int statusCode;
        public String body;
    }

    /**
     * timeout is in milliseconds and bounds both connecting and each read.
     */
    public static HttpResult get(String url, int timeout) {

        Logger.protocolLog(url, "get: " + url);
        HttpResult result = new HttpResult();

        HttpURLConnection conn = null;
        try {
            URL uri = new URL(url);
            if (uri == null){
                return result;
            }
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(uri.openConnection());
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Asks the server to close the connection after this exchange, so no socket is kept
            // for reuse.
            conn.setRequestProperty("Connection", "close");
            addCookies(conn);
            // getResponseCode is what sends the request, so the timeouts, the method and the
            // cookies have to be set before it.
            result.statusCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == result.statusCode) {
                String charset = getCharset();
                // The stream is opened only on 200, since for error codes getInputStream throws.
                result.body = readStream(conn.getInputStream(), charset);
                Logger.protocolLog(url, "  " + result.body);
            } else {
                Logger.protocolLog(url, "Connection failed: " + result.statusCode);
            }
        } catch (MalformedURLException e) {
            Logger.errorWithStack("HttpUtil", e);
        } catch (IOException e) {
            Logger.errorWithStack("HttpUtil", e);
        } finally {
            // disconnect runs on every path, including the early return and any caught exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Sends params as a UTF-8 url-encoded form; if the entity can't be built, an empty HttpResult
     * with statusCode 0 comes back and no request is sent.
     */
    public static HttpResult post(String url, List<NameValuePair> params, int timeout) {

        HttpResult result;
        try {
            result = executePost(url, new UrlEncodedFormEntity(params, getCharset()), timeout);
        } catch (UnsupportedEncodingException e) {
            result = new HttpResult();
            Logger.protocolLog("http post IOException. ");
            Logger.errorWithStack("HttpUtil", e);
        }
        return result;
    }

    /**
     * Sends data as a UTF-8 text body through the same path as post.
     */
    public static HttpResult postBody(String url, String data, int timeout) {
        HttpResult result;
        try {
            result = executePost(url, new StringEntity(data, "UTF-8"), timeout);
        } catch (UnsupportedCharsetException e) {
            result = new HttpResult();
            Logger.protocolLog("http post IOException. ");
            Logger.errorWithStack("HttpUtil", e);
        }
        return result;
    }

    /**
     * A new client gets the timeout in milliseconds for both connecting and socket reads, cookies
     * go on before the entity, and the response body is read only on 200.
     */
    private static HttpResult executePost(String url, HttpEntity entity, int timeout) {
        HttpResult result = new HttpResult();
        ProxyHttpClient proxy = null;
        try {
            proxy = new ProxyHttpClient(AppManager.getInstance().getContext());
            HttpConnectionParams.setConnectionTimeout(proxy.getParams(), timeout);
            HttpConnectionParams.setSoTimeout(proxy.getParams(), timeout);

            HttpPost httpPost = new HttpPost(url);
            addCookies(httpPost);
            httpPost.setEntity(entity);
            HttpResponse response = proxy.a(httpPost);
            result.statusCode = response.getStatusLine().getStatusCode();
            if (result.statusCode == HttpURLConnection.HTTP_OK) {
                HttpEntity resultEntity = response.getEntity();
                if (null != resultEntity) {
                    result.body = readStream(resultEntity.getContent(), getCharset());
                    Logger.protocolLog(url + "  " + result.body);
                }
            }
        } catch (IOException e) {
            Logger.protocolLog("http post IOException.");
            Logger.errorWithStack("HttpUtil", e);
        } catch (Exception e) {
            Logger.errorWithStack("HttpUtil", e);
        } finally {
            if (null != proxy) {
                // a() is called on every client that was created, whether or not the request
                // succeeded.
                proxy.a();
            }
        }
        return result;
    }

    /**
     * Posts params as multipart form data with a fixed 15-second timeout. File values become a
     * file part, byte arrays a binary part named after their key, and every other value text
     * through String.valueOf, so a null value is sent as the text null.
     */
    @SuppressWarnings("unchecked")
    public static HttpResult upload(String url, List<Pair<String, Object>> params) {
        Logger.protocolLog("start to upload: " + url);
        if (params != null){
            StringBuilder sb = new StringBuilder();
            for (Pair<String, Object> p : params){
                // Logs each key and value; a byte array shows only as its type and hash, not its
                // bytes.
                sb.append(p.first + "  " + p.second + "\n");
            }
            Logger.protocolLog(sb.toString());
        }
        
        HttpResult result = new HttpResult();

        ProxyHttpClient proxy = null;
        try {
            proxy = new ProxyHttpClient(AppManager.getInstance().getContext());

            HttpConnectionParams.setConnectionTimeout(proxy.getParams(), 15000);
            HttpConnectionParams.setSoTimeout(proxy.getParams(), 15000);

            HttpPost httpPost = new HttpPost(url);
            addCookies(httpPost);

            MultipartEntity multiPartEntity = new MultipartEntity();
            // only the last file parameter is uploaded
            Pair<String, File> temp = null;
            if (params != null) {
                for (Pair<String, Object> p : params) {
                    if (p.second instanceof File) {
                        // The double cast through the raw Pair is needed because Pair<String,
                        // Object> can't be cast straight to Pair<String, File>.
                        temp = (Pair<String, File>) (Pair) p;
                        continue;
                    }
                    // Byte values (a video chunk) go as they are, not as the array's toString.
                    if (p.second instanceof byte[]) {
                        multiPartEntity.addPart(p.first, new ByteArrayBody((byte[]) p.second, p.first));
                        continue;
                    }
                    multiPartEntity.addPart(p.first, new StringBody(String.valueOf(p.second), Charset.forName("utf-8")));
                }
                if (temp != null){
                    // The file part is added after all other parts, so it is always last in the
                    // body.
                    multiPartEntity.addPart(temp.first, new FileBody(temp.second));
                }
            }
            // With null params the multipart entity is sent empty.
            httpPost.setEntity(multiPartEntity);
            HttpResponse response = proxy.a(httpPost);
            result.statusCode = response.getStatusLine().getStatusCode();
            if (result.statusCode == HttpURLConnection.HTTP_OK) {
                HttpEntity resultEntity = response.getEntity();
                if (null != resultEntity) {
                    result.body = readStream(resultEntity.getContent(), getCharset());
                    Logger.protocolLog(url + "  " + result.body);
                }
            }
        } catch (IOException e) {
            Logger.protocolLog("http post IOException.");
            Logger.errorWithStack("HttpUtil", e);
        } catch (Exception e) {
            Logger.errorWithStack("HttpUtil", e);
        } finally {
            if (null != proxy) {
                proxy.a();
            }
        }
        return result;
    }

    // --------------helper-------------------------------
    private static String readStream(InputStream in, String charset) {
        // Buffers the whole stream in 1024-byte chunks and decodes once at the end, so a
        // multi-byte character split across chunks still decodes intact. A null stream or a read
        // failure gives an empty string.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte b[] = new byte[1024];
        int n = 0;
        String returnString = "";

        if (in != null) {
            try {
                while ((n = in.read(b)) != -1) {
                    outStream.write(b, 0, n);
                }
                returnString = new String(outStream.toByteArray(), charset);
            } catch (IOException e) {
                Logger.errorWithStack("HttpUtil", e);
            } finally {
                try {
                    outStream.close();
                } catch (IOException e) {
                }
            }
        }

        return returnString;
    }

    /**
     * Always UTF-8; it is used both for form encoding and for decoding responses.
     */
    private static String getCharset() {
        String charset = "UTF-8";

        return charset;
    }

    /**
     * Sets the Cookie header from the WebView cookie store for the app's fixed host only, and
     * setHeader replaces any earlier Cookie header. A failure, for example with no app context, is
     * logged and the request goes on without cookies.
     */
    private static void addCookies(HttpPost httpPost) {
        try {
            CookieSyncManager.createInstance(AppManager.getInstance().getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager.hasCookies()) {
                httpPost.setHeader("Cookie", cookieManager.getCookie("picapp.example"));
            }
        } catch (Exception e) {
            Logger.protocolLog("Get cookie error.");
            Logger.errorWithStack("post", e);
        }
    }
    
    /**
     * Same as the POST version, but addRequestProperty appends the header instead of replacing
     * one.
     */
    private static void addCookies(HttpURLConnection conn){
        try {
            CookieSyncManager.createInstance(AppManager.getInstance().getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager.hasCookies()) {
            	conn.addRequestProperty("Cookie", cookieManager.getCookie("picapp.example"));
            }
        } catch (Exception e) {
            Logger.protocolLog("Get cookie error.");
            Logger.errorWithStack("post", e);
        }
    }
}
