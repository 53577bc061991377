/*
 * Shows a web page inside the app. The title and url come from intent extras, the WebView gets a
 * LocalWebViewClient and its settings, then the url is loaded. showLoadError switches the empty
 * view to an error image and message with a reload listener. The back button finishes the screen.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.view.EmptyWarnView;

/**
 * 本地通过webview加载
 *
 */

public class LocalWebViewActivity extends AppBaseActivity implements View.OnClickListener {

    private static final String TAG = "LocalWebViewActivity";

    WebView webView;

    View loadingCover;

    String url;

    EmptyWarnView emptyWarnView;

    private TextView titleView;

    private ImageView backButton;

    boolean pageLoaded = false;

    boolean loadFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = null;
        url = null;
        if (getIntent() != null) {
            title = getIntent().getStringExtra("local_webview_activity_title");
            url = getIntent().getStringExtra("local_webview_activity_url");
        }

        // finish only schedules closing, so the rest of onCreate still runs with the empty url.
        if (TextUtils.isEmpty(url)) {
            Logger.warn(TAG, "onCreate urlString is NULLLLLLL!");
            finish();
        }

        setContentView(R.layout.activity_local_webview);

        titleView = (TextView) findViewById(R.id.title_text);

        webView = (WebView) findViewById(R.id.local_webview);

        loadingCover = findViewById(R.id.loading_cover_view);

        emptyWarnView = (EmptyWarnView) findViewById(R.id.empty_view);

        titleView.setText(title);

        // The client is installed before loadUrl so it sees the first page load.
        initWebViewClient();

        initWebSettings();

        webView.loadUrl(url);

        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
    }

    private void initWebViewClient() {
        webView.setWebViewClient(new LocalWebViewClient(this));
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage, the database and the app cache are all turned on. Database and
        // cache files are kept in the app's private directories.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
    }

    public void showLoadError() {
        emptyWarnView.setVisibility(View.VISIBLE);
        // hideAll clears the earlier state before the error image, message and reload listener are
        // set.
        emptyWarnView.hideAll();
        emptyWarnView.setLoading(false);
        emptyWarnView.setImage(R.drawable.warn_empty_load_error);
        emptyWarnView.setMessage(R.string.warn_load_error_message);
        emptyWarnView.setOnClickListener(new LocalWebReloadClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener here, so any click closes the page.
        finish();
    }
}
