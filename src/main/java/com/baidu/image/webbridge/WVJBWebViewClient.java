/*
 * Sets up a two-way message bridge on a WebView. Page calls to send arrive off the main thread,
 * are posted to the main looper, and are passed to messageHandler with a callback. Invoking that
 * callback encodes the reply and runs it in the page through executeJavascript. executeJavascript
 * and loadLocalJs can be called from any thread, because execution is always posted to the main
 * looper.
 */
package com.baidu.image.webbridge;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Java 与页面 JS 之间的桥。<br>
 * 页面调用 window._WebViewJavascriptBridge.send(method, data, callbackId)，交给 WVJBHandler 处理；
 * 处理结果通过 WebViewJavascriptBridge._handleMessageFromJava({responseId, responseData}) 回给页面。
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String TAG = "WVJBWebViewClient";

    private static final String BRIDGE_NAME = "_WebViewJavascriptBridge";

    protected final WebView webView;

    private final WVJBHandler messageHandler;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        // JavaScript has to be enabled for both the injected scripts and the registered interface.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
    }

    /**
     * 在页面中执行一段 JS，可在任意线程调用
     */
    public void executeJavascript(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript exists from KitKat on; earlier versions fall back to a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        });
    }

    /**
     * 把 assets 里的 JS 文件注入页面
     */
    public void loadLocalJs(String path) {
        InputStream in = null;
        try {
            in = webView.getContext().getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            executeJavascript(out.toString("UTF-8"));
        } catch (IOException e) {
            Log.w(TAG, "load js failed: " + path, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.w(TAG, "close failed: " + path, e);
                }
            }
        }
    }

    /**
     * 页面发来的消息，在主线程交给 messageHandler
     */
    void dispatchFromJs(final String method, final String data, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The handler may invoke the callback later, or several times; each call sends a
                // separate reply to the page.
                messageHandler.request(method, data, new WVJBResponseCallback() {
                    @Override
                    public void callback(Object responseData) {
                        // Without a callback id no reply is sent, and the response is dropped.
                        if (callbackId == null || callbackId.length() == 0) {
                            return;
                        }
                        try {
                            JSONObject message = new JSONObject();
                            message.put("responseId", callbackId);
                            message.put("responseData", responseData);
                            // The message is JSON-encoded and then quoted again, so the page
                            // function receives one string argument rather than an object literal.
                            executeJavascript("WebViewJavascriptBridge._handleMessageFromJava("
                                    + JSONObject.quote(message.toString()) + ");");
                        } catch (JSONException e) {
                            Log.w(TAG, "bad response for " + method, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Page script can call only methods carrying the JavascriptInterface annotation, and send is
     * the only one here.
     */
    class BridgeInterface {
        @JavascriptInterface
        public void send(String method, String data, String callbackId) {
            dispatchFromJs(method, data, callbackId);
        }
    }
}
