/*
 * Shows the same web page as NormalWebActivity but over a transparent web view background. It also
 * reports a "sign_pop"/"signshow" page event when created.
 */
package com.baidu.image.activity;

import android.os.Bundle;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

/**
 * 
 * 半透明的webview
 * 
 */
public class TransparentWebActivity extends NormalWebActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageStatisticsManager.getInstance().reportPageEventSimple("sign_pop", "signshow");
	}
	
	@Override
	public void onContentChanged() {
		// Runs after the content view is set, and 0 is a fully transparent ARGB color. The null
		// check skips this when no webView exists yet.
		super.onContentChanged();
		if (webView != null) {
			webView.setBackgroundColor(0);
		}
	}

}
