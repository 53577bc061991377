/*
 * Keeps a replacement server address in preferences and rewrites request URLs onto it.
 */
package com.baidu.image.config;

import android.text.TextUtils;

import com.baidu.image.utils.TagIndicatorPrefs;

/**
 * 服务器地址设置：设置了服务器地址后，应用服务器的请求地址换成该地址的协议、主机和端口，路径与参数不变。
 * 例如设置 "http://127.0.0.1:8080/" 后，"http://host/app/list?pn=0" 变为 "http://127.0.0.1:8080/app/list?pn=0"。
 */
public class UrlReplacer {

    private static final String KEY_SERVER_URL = "shared_prefs_server_url";

    private final TagIndicatorPrefs prefs;

    private String serverUrl;

    public UrlReplacer(TagIndicatorPrefs prefs) {
        this.prefs = prefs;
        // The stored address is read once here; later changes go through setServerUrl, which
        // updates both this field and preferences.
        this.serverUrl = prefs.getString(KEY_SERVER_URL);
    }

    /**
     * 保存服务器地址，空值恢复默认地址。
     */
    public void setServerUrl(String serverUrl) {
        // A null address is stored as an empty string, which makes replace and getDebugHost act as
        // if no address is set.
        this.serverUrl = serverUrl == null ? "" : serverUrl;
        prefs.putString(KEY_SERVER_URL, this.serverUrl);
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * 未设置时返回null。
     */
    public String getDebugHost() {
        return TextUtils.isEmpty(serverUrl) ? null : serverUrl;
    }

    public String replace(String url) {
        // With no address set, or a null url, the url is returned unchanged.
        if (TextUtils.isEmpty(serverUrl) || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        // A url without "://" has no host part to swap and is returned as is.
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart + 1);
        String base = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        return base + path;
    }
}
