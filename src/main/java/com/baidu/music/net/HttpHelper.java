/*
 * Sends GET requests with an access token and turns failures into BaseObject error codes. execute
 * picks a token through getAccessToken and builds the query with buildParamsString. It then reads
 * a 200 body through read and maps any other outcome to ERROR_TOKEN_INVALID or ERROR_NETWORK. Both
 * the client factory and execute use the same timeout constant. The class has no instance state;
 * every method is static.
 */
package com.baidu.music.net;

import android.content.Context;

import com.baidu.i.g;
import com.baidu.music.Config;
import com.baidu.music.model.BaseObject;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.oauth.OAuthToken;
import com.baidu.music.util.LogUtil;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 开放接口的 HTTP 请求
 */
public class HttpHelper {
    private static final String TAG = "HttpHelper";
    /**
     * Given in seconds and multiplied by 1000 wherever a timeout in milliseconds is needed, so 20
     * becomes 20000 ms.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS = 20;

    /**
     * Builds a client with 20-second connect and read timeouts that does not follow redirects.
     */
    public static DefaultHttpClient createHttpClient() {
        return createHttpClient(DEFAULT_TIMEOUT_SECONDS, false);
    }

    /**
     * @param timeoutSeconds 连接及读取超时（秒）
     * @param redirecting 是否自动跟随重定向
     */
    public static DefaultHttpClient createHttpClient(int timeoutSeconds, boolean redirecting) {
        HttpParams params = new BasicHttpParams();
        // Both timeouts use the same value converted to milliseconds. The int product overflows
        // above 2147483 seconds.
        HttpConnectionParams.setConnectionTimeout(params, timeoutSeconds * 1000);
        HttpConnectionParams.setSoTimeout(params, timeoutSeconds * 1000);
        HttpClientParams.setRedirecting(params, redirecting);
        return new DefaultHttpClient(params);
    }

    /**
     * 参数按名字排序拼成 "&k1=v1&k2=v2"，值经 URL 编码；没有参数时为空串
     */
    public static String buildParamsString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Copying into a TreeMap sorts the keys in natural String order, so the output does
            // not depend on the caller's map order. Keys are appended as they are, without
            // encoding. For example, {b=2, a="x y"} gives "&a=x+y&b=2".
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
                sb.append('&').append(entry.getKey()).append('=').append(encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    private static String encode(String value) {
        // A null value still yields its key: an entry k=null becomes "&k=".
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, Config.ENCODING);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * tokenType 1 用公共 token，2 用登录用户的 token，3 有有效的用户 token 时用它，否则用公共 token
     */
    private static String getAccessToken(Context context, int tokenType) {
        // Type 1 and any value other than 2 or 3 stay on the public authority. Type 3 moves to the
        // user authority only when its validate result is positive.
        String authority = OAuthHelper.PUBLIC_AUTHORITY;
        if (tokenType == 2 || (tokenType == 3
                && OAuthHelper.validate(context, OAuthHelper.USER_AUTHORITY) > 0)) {
            authority = OAuthHelper.USER_AUTHORITY;
        }
        // The chosen authority is checked again. A non-positive result returns null even for type
        // 2, with no fallback to the public token.
        if (OAuthHelper.validate(context, authority) <= 0) {
            return null;
        }
        OAuthToken token = OAuthHelper.getToken(context, authority);
        return token != null ? token.getAccessToken() : null;
    }

    /**
     * 带上 access token 发出 GET 请求，返回响应体。没有有效 token 或服务端拒绝时 baseObject 的错误码为
     * -905，其它失败为 -902，均返回 null。
     */
    public static String execute(Context context, String url, int tokenType, Map<String, String> params,
            BaseObject baseObject) {
        String token = getAccessToken(context, tokenType);
        // When g.a(token) is true, no connection is opened and only the error code is set.
        if (g.a(token)) {
            baseObject.setErrorCode(BaseObject.ERROR_TOKEN_INVALID);
            return null;
        }
        // The pieces are joined without adding '?', so every parameter follows whatever
        // EServerApi.replaceUrl returns as "&k=v". access_token always comes last, for example
        // "...&a=1&access_token=T".
        String requestUrl = com.baidu.image.protocol.EServerApi.replaceUrl(url) + buildParamsString(params) + "&access_token=" + encode(token);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(DEFAULT_TIMEOUT_SECONDS * 1000);
            connection.setReadTimeout(DEFAULT_TIMEOUT_SECONDS * 1000);
            // getResponseCode sends the request and blocks for up to the read timeout.
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                return read(connection.getInputStream());
            }
            LogUtil.d(TAG, "execute " + url + " status : " + status);
            // Only 401 counts as a token problem. Every other non-200 status, such as 500, becomes
            // ERROR_NETWORK.
            baseObject.setErrorCode(status == HttpURLConnection.HTTP_UNAUTHORIZED
                    ? BaseObject.ERROR_TOKEN_INVALID : BaseObject.ERROR_NETWORK);
        } catch (IOException e) {
            LogUtil.d(TAG, "execute " + url + " : " + e);
            baseObject.setErrorCode(BaseObject.ERROR_NETWORK);
        } finally {
            // This runs on every path. On success the body has already been read into a String
            // before the return completes, so disconnecting here loses nothing.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Collects the whole stream in 4096-byte chunks and decodes it only once at the end, so no
     * multibyte character is split between chunks. The stream is closed even when a read throws.
     */
    static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(Config.ENCODING);
        } finally {
            in.close();
        }
    }
}
