/*
 * Shows a web page in a dialog and reports how it ended through RedirectListener. The
 * WebViewClient watches navigation: a jump to an address starting with the redirect prefix, or a
 * load error, goes through finish, which reports once and dismisses. The mFinished flag is shared
 * by finish and the cancel listener, so once a result has been reported a later cancel is not
 * reported as well.
 */
package com.baidu.music.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在对话框中打开授权页面。页面跳转到 redirectUri 时把该地址交给 RedirectListener.onLoad 并关闭；页面加载失败时把失败
 * 的地址交给 onLoad；用户取消对话框时回调 onCancel。
 */
public class WebviewDialog extends Dialog {
    private final String mUrl;
    private final String mRedirectUri;
    private final RedirectListener mListener;
    /**
     * Set by the first result, after which later results and cancels are ignored.
     */
    private boolean mFinished;

    public interface RedirectListener {
        void onLoad(String uri);

        void onCancel();
    }

    public WebviewDialog(Activity activity, String url, String redirectUri, RedirectListener listener) {
        super(activity);
        mUrl = url;
        mRedirectUri = redirectUri;
        mListener = listener;
        // The cancel listener is registered in the constructor so it is in place before the dialog
        // is shown.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!mFinished && mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is by prefix, so a redirect carrying a query or fragment still matches.
                // Returning true stops the WebView from loading it.
                if (url != null && url.startsWith(mRedirectUri)) {
                    finish(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The failing address goes through onLoad, the same callback as a redirect, so the
                // listener has to tell the two apart by the address.
                finish(failingUrl);
            }
        });
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(mUrl);
    }

    /**
     * Reached from WebView callbacks, possibly more than once; the flag lets only the first call
     * report.
     */
    private void finish(String uri) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mListener != null) {
            // A null address is reported as an empty string.
            mListener.onLoad(uri != null ? uri : "");
        }
        // dismiss does not trigger the cancel listener, and the flag is already set in any case.
        dismiss();
    }
}
