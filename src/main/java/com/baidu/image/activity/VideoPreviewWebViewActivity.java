/*
 * Shows a web page whose URL comes from the "local_webview_activity_url" intent extra, loaded
 * after WebActivity's own onCreate setup has run.
 */
package com.baidu.image.activity;

import android.os.Bundle;

import com.baidu.image.webbridge.WebActivity;

/**
 * 预览页webview
 */
public class VideoPreviewWebViewActivity extends WebActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("local_webview_activity_url");
        loadUrl(url);
    }


}
