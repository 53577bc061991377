/*
 * Runs the monitoring script injection each time a page finishes loading, passing the page name
 * and the time this client was created.
 */
package com.baidu.uaq.agent.android.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.uaq.agent.android.util.WebViewUtil;

public class APMWebViewClient extends WebViewClient {
    /**
     * Starts true, and nothing in this class changes it.
     */
    private boolean isWebviewEnable = true;
    private String pageName;
    private long webviewOncreateTime;

    /**
     * Records the creation time as System.currentTimeMillis(), a wall-clock value that is later
     * sent unchanged as webview_oncreate_time. An empty name makes injection fall back to the
     * Activity-derived name.
     */
    public APMWebViewClient(String s) {
        this.webviewOncreateTime = 0;
        this.pageName = "";
        this.webviewOncreateTime = System.currentTimeMillis();
        this.pageName = s;
    }

    public APMWebViewClient() {
        this("");
    }

    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (isWebviewEnable()) {
            WebViewUtil.injectJavaScriptFile(webView, this.pageName, this.webviewOncreateTime);
        }
    }

    boolean isWebviewEnable() {
        return this.isWebviewEnable;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        return super.shouldOverrideUrlLoading(webView, s);
    }
}
