/*
 * Shows a web page from the "url" extra in a WebView, with an optional title from "title" and a
 * title bar mode from "back". A cancellable progress dialog is shown as loading starts and
 * dismissed once progress reaches 100; cancelling it closes the screen. Links for mail, maps,
 * phone, SMS and MMS are handed to other apps. The Back key walks the page history before closing,
 * and onDestroy detaches the clients and destroys the WebView.
 */
package com.baidu.image.viewimage.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;

import java.util.HashMap;

public class WebAppActivity extends ImageBaseActivity {
	protected String url;
	protected String title;
	protected ProgressDialog progressDialog;
	protected WebView webView;
	/**
	 * Set once the Back key has moved the WebView back a page.
	 */
	protected boolean navigatedBack;
	protected HashMap<String, String> headers = new HashMap<String, String>();
	protected boolean finished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webapp_activity);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

		View backBt = findViewById(R.id.titlebar_back);
		View arrowImg = findViewById(R.id.titlebar_arrow);
		TextView barTitleText = null;
		int backVisibleBitMap = 0;

		Intent intent = getIntent();
		if (intent != null) {
			String v = intent.getStringExtra("url");
			String barTitle = intent.getStringExtra("title");
			// A value of 1 swaps the back button for the arrow. Any other value, including the
			// default 0, keeps the back button.
			backVisibleBitMap = intent.getIntExtra("back", 0);
			url = v;

			barTitleText = (TextView) findViewById(R.id.title_text);
			if (!PreferenceUtils.isEmpty(barTitle)) {
				barTitleText.setText(barTitle);
			}
		}

		if (backVisibleBitMap == 1) {
			backBt.setVisibility(View.GONE);
			arrowImg.setVisibility(View.VISIBLE);
		}

		backBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through onBackPressed, unlike the arrow, which finishes directly with a
				// top-to-bottom exit.
				WebAppActivity.this.onBackPressed();
			}
		});

		arrowImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WebAppActivity.this.finish();
				overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
			}
		});

		progressDialog = new ProgressDialog(this);
		if (progressDialog != null) {
			progressDialog.setMessage("正在加载，请稍候...");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface viveImg) {
					WebAppActivity.this.finish();
					overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
				}
			});
		}

		webView = (WebView) findViewById(R.id.web_view);

		WebSettings webSet = webView.getSettings();
		// File access is off and JavaScript is on. Cache, database and geolocation files all go
		// under the app's cache directory.
		webSet.setAllowFileAccess(false);
		webSet.setJavaScriptEnabled(true);
	    webSet.setBuiltInZoomControls(true);

		webSet.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The trailing slash lets the subfolder names below append directly.
		String cachePath = context.getCacheDir().getAbsolutePath() + "/";
		webSet.setAppCacheEnabled(true);
		webSet.setAppCachePath(cachePath);

		webSet.setDatabaseEnabled(true);
		webSet.setDatabasePath(cachePath + "webdatabase/");

		webSet.setDomStorageEnabled(true);

		webSet.setGeolocationEnabled(true);
		webSet.setGeolocationDatabasePath(cachePath + "geodatabase/");

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// downloadListener is a field declared further down. Field initialisers run before
		// onCreate, so it is already set here.
		webView.setDownloadListener(downloadListener);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean url_result = super.shouldOverrideUrlLoading(view, url);

				// Empty URLs keep the default decision.
				if (PreferenceUtils.isEmpty(url)) {
					return url_result;
				}

				// Scheme checks use a trimmed, lower-case copy, while the original url is what
				// gets parsed. Example: " TEL:123" matches as tel:.
				String checkUrl = url.trim().toLowerCase();
				if (checkUrl.startsWith("mailto:") || checkUrl.startsWith("geo:")
						|| checkUrl.startsWith("tel:")
						|| checkUrl.startsWith("smsto:")
						|| checkUrl.startsWith("mms:")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(url));
						startActivity(intent);
						// Returning true stops the WebView from loading the link itself. If
						// startActivity throws, the throwable is swallowed and the default result
						// is returned.
						return true;
					} catch (Throwable t) {
					}
				}
				return url_result;
			}


			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				super.onScaleChanged(view, oldScale, newScale);

			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only the first report at 100 dismisses the dialog, since later reports find it
				// hidden.
				if (newProgress >= 100
						&& progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					Log.i("","WebAppActivity------------webview progress"+newProgress);
				}
				super.onProgressChanged(view, newProgress);

			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
		webView.loadUrl(url);
		// Shown right after loadUrl; the chrome client above dismisses it.
		progressDialog.show();
	}

	/**
	 * 下载
	 */
	private DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
		}
	};

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (webView != null) {
			// Clients are detached before destroy so no callback reaches the finishing activity,
			// and then the field is nulled.
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back steps through the page history first and consumes the key. With no history the
			// screen closes, and the key still goes to the default handling.
			if (webView.canGoBack()) {
				webView.goBack();

				navigatedBack = true;
				return true;
			} else {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
