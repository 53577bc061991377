/*
 * Injects monitoring scripts into a WebView and prepares the WebView for them. addJSInterface
 * registers an APMJavaScriptInterface under the page-side name "APMJavaScriptInterface".
 * injectJavaScriptFile runs after a page loads: it reads bundled asset scripts and runs each one
 * through loadUrl with a javascript: URL, and it sets the page name and creation time between the
 * first script and the rest. getWebviewName supplies a fallback page name taken from the hosting
 * Activity class.
 */
package com.baidu.uaq.agent.android.util;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebView;

import com.baidu.uaq.agent.android.logging.AgentLog;
import com.baidu.uaq.agent.android.logging.AgentLogManager;
import com.baidu.uaq.agent.android.webview.APMJavaScriptInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WebViewUtil {
    private static final AgentLog LOG = AgentLogManager.getAgentLog();

    /**
     * Returns false only for a null WebView. Any other WebView gives true, even on SDK levels
     * where nothing was registered or removed.
     */
    public static boolean addJSInterface(WebView webView) {
        if (webView == null) {
            return false;
        }
        // Registration is limited to API 17 and up, where only methods annotated with
        // @JavascriptInterface are exposed to page scripts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new APMJavaScriptInterface(), "APMJavaScriptInterface");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            LOG.debug("remove searchBoxJavaBridge_ at version " + Build.VERSION.SDK_INT);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        return true;
    }

    /**
     * Order matters here: ulog.js is injected before the ulog('set', ...) calls that use it, and
     * conf.js and speed.js come last. An empty or null pageName falls back to the Activity-derived
     * name. A webviewload below zero is sent as 0, so -5 becomes '0'.
     */
    public static void injectJavaScriptFile(WebView webView, String pageName, long webviewload) {
        String webviewName;
        if (true == injectJavaScript("baiduapm/ulog.js", webView)) {
            LOG.info(" ulog js insert  and invoke succeed !\"");
        } else {
            LOG.warning("ulog insert  and invoke failed !");
        }
        if (pageName == null || pageName.equals("")) {
            webviewName = getWebviewName(webView);
            if (webviewName != null && !webviewName.equals("")) {
                webView.loadUrl("javascript:ulog('set', 'page_name', '" + webviewName + "', true)");
            }
        } else {
            webView.loadUrl("javascript:ulog('set', 'page_name', '" + pageName + "', true)");
        }
        if (webviewload >= 0) {
            webView.loadUrl("javascript:ulog('set', 'webview_oncreate_time', '" + webviewload + "', true)");
        } else {
            webView.loadUrl("javascript:ulog('set', 'webview_oncreate_time', '" + 0 + "', true)");
        }
        if (true == injectJavaScript("baiduapm/conf.js", webView)) {
            LOG.info("insert  and invoke succeed !");
        } else {
            LOG.warning(" insert  and invoke failed !");
        }
        if (true == injectJavaScript("baiduapm/speed.js", webView)) {
            LOG.info("insert  and invoke succeed !");
        } else {
            LOG.warning(" insert  and invoke failed !");
        }
    }

    /**
     * Builds "WebView@" plus the simple class name of the WebView's context, for example
     * "WebView@MainActivity". If the context is not an Activity, the cast throws and the literal
     * string "null" is returned. injectJavaScriptFile accepts that string as a real name because
     * it is non-empty.
     */
    private static String getWebviewName(WebView webView) {
        String str = "null";
        try {
            if (webView == null) {
                return "null";
            }
            return "WebView@" + ((Activity) webView.getContext()).getClass().getSimpleName();
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Reads the asset line by line, adds a newline after each line, and runs the whole text as one
     * javascript: URL. The result reflects only the argument check: open and read errors are
     * logged or printed, and true is still returned.
     */
    private static boolean injectJavaScript(String FileName, WebView webView) {
        if (FileName == null || FileName.equals("") || webView == null) {
            return false;
        }
        InputStream inputStream = null;
        try {
            inputStream = webView.getContext().getAssets().open(FileName);
            StringBuffer buffer = new StringBuffer();
            try {
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String line = bufReader.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line);
                    buffer.append("\n");
                }
                bufReader.close();
            } catch (IOException e) {
                LOG.error("inject jsstring failed.");
            }
            String jsStr = buffer.toString();
            inputStream.close();
            webView.loadUrl("javascript:" + jsStr);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return true;
    }
}
