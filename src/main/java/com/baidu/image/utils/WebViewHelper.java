/*
 * Equips a SapiWebView with its status views. setupWebViews attaches a thin progress bar, a
 * no-network view whose button uses NetworkSettingsClickListener, and a timeout view. The timeout
 * view's retry button hides that view and reloads the page through RetryClickListener and
 * ReloadRunnable.
 */
package com.baidu.image.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.image.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;

public class WebViewHelper {
    public static void setupWebViews(Context context, SapiWebView webview) {
        setProgressBar(context, webview);
        setNetworkUnavailableView(context, webview);
        setLoadingTimeoutView(context, webview);
    }

    /**
     * 设置无网络状态
     */
    public static void setNetworkUnavailableView(Context context,
    		SapiWebView webview) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means layout params on the layout's root are not applied,
        // and the web view receives the view as it is.
        View noNetView = inflater.inflate(
                R.layout.layout_sapi_network_unavailable, null);
        final View.OnClickListener networkSettingsListener = new NetworkSettingsClickListener(
                context);

        noNetView.findViewById(R.id.btn_network_settings).setOnClickListener(
                networkSettingsListener);

        webview.setNoNetworkView(noNetView);
    }

    /**
     * 设置超时显示
     */
    public static void setLoadingTimeoutView(Context context,
    		SapiWebView webview) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View noNetView = inflater.inflate(
                R.layout.layout_sapi_loading_timeout, null);

        // The same inflated view is passed to the listener, so the retry can hide it before
        // reloading.
        noNetView.findViewById(R.id.btn_retry).setOnClickListener(
                new RetryClickListener(webview, noNetView));

        webview.setTimeoutView(noNetView);
    }

    /**
     * 设置进度条
     */
    public static void setProgressBar(Context context, SapiWebView webview) {
        try {
            ProgressBar progressBar = new ProgressBar(context, null,
                    android.R.attr.progressBarStyleHorizontal);
            // The bar is full width and 2 dp tall, placed at x 0, y 0 with absolute layout params.
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                    AbsoluteLayout.LayoutParams.MATCH_PARENT, SapiUtils.dip2px(context, 2), 0, 0);
            progressBar.setLayoutParams(lp);
            webview.setProgressBar(progressBar);
        } catch (Throwable e) {
            L.e(e);
        }
    }
}
