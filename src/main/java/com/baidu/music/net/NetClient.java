/*
 * Opens an HTTP GET response stream with 20-second timeouts. It rejects non-200 statuses with an
 * IOException and a wrong content type with a MIMEException. In both cases it disconnects before
 * throwing. On success it hands the live stream to the caller.
 */
package com.baidu.music.net;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络资源
 */
public class NetClient {

    /**
     * 打开 url 的响应流。mimeType 为期望的内容大类（如 "image"），响应的 Content-Type 不是该类时抛出
     * MIMEException。
     */
    public static InputStream getStreamFromUrl(Context context, String url, String mimeType)
            throws IOException, MIMEException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20 * 1000);
        connection.setReadTimeout(20 * 1000);
        // This call performs the request.
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("status " + status + " for " + url);
        }
        String contentType = connection.getContentType();
        // This is a prefix match, so "image" accepts "image/jpeg". A null mimeType or a missing
        // header skips the check.
        if (mimeType != null && contentType != null && !contentType.startsWith(mimeType)) {
            connection.disconnect();
            throw new MIMEException("unexpected content type " + contentType + " for " + url);
        }
        // The connection stays open here; the caller must read and close the returned stream.
        return connection.getInputStream();
    }
}
