/*
 * Drives page loading in LocalWebViewActivity and retries once from cache on failure.
 * onPageStarted shows the loading cover. onReceivedError only sets loadFailed, and onPageFinished
 * acts on that flag. A first failure in default cache mode switches to LOAD_CACHE_ELSE_NETWORK and
 * reloads, and a failure after that calls showLoadError. Every link is loaded inside the same
 * WebView.
 */
package com.baidu.image.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.image.framework.utils.Logger;

class LocalWebViewClient extends WebViewClient
{
  final /* synthetic */ LocalWebViewActivity activity;

  LocalWebViewClient(LocalWebViewActivity localWebViewActivity)
  {
    this.activity = localWebViewActivity;
  }

  @Override
  public void onLoadResource(WebView view, String url)
  {
    Logger.debug("LocalWebViewActivity", "onLoadResource url=" + url);
    super.onLoadResource(view, url);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    Logger.debug("LocalWebViewActivity", "shouldOverrideUrlLoading url=" + url);
    // Returning true after loading the url here keeps navigation inside this WebView instead of
    // handing it to another app.
    view.loadUrl(url);
    return true;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    Logger.debug("LocalWebViewActivity", "onPageStarted");
    this.activity.loadingCover.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    Logger.debug("LocalWebViewActivity", "onPageFinished");
    // The flag is set only by onReceivedError, which Android calls before onPageFinished for the
    // same load.
    if (this.activity.loadFailed) {
      // 加载失败时先改用缓存重新加载，仍失败则显示错误页
      if (this.activity.webView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT)
      {
        // Once switched to the cache, a second failure goes to showLoadError.
        this.activity.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        this.activity.webView.loadUrl(this.activity.url);
      }
      else
      {
        this.activity.showLoadError();
      }
      // Cleared in both branches so the retry load starts with no failure recorded.
      this.activity.loadFailed = false;
    }
    else
    {
      // Success path: the cover stays visible after a failure, until a later load finishes
      // cleanly.
      this.activity.loadingCover.setVisibility(View.GONE);
      this.activity.emptyWarnView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    Logger.errorToFile("LocalWebViewActivity", "onReceivedError errorCode = " + errorCode + ";description = " + description + ";failingUrl" + failingUrl);
    // Nothing is done here beyond recording the failure; handling waits for onPageFinished.
    this.activity.loadFailed = true;
  }
}
