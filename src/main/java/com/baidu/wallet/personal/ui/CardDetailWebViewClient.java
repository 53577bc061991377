package com.baidu.wallet.personal.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Ends the loading dialog when a page has loaded. Leaving the card detail page sets webViewState,
 * so back returns to the detail page instead of closing.
 */
class CardDetailWebViewClient extends WebViewClient {
    final BankCardDetailFragment fragment;

    CardDetailWebViewClient(BankCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.webViewState = url != null && url.contains("#!/card_detail/") ? 0 : 1;
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GlobalUtils.safeDismissDialog(fragment.getActivity(), -1);
    }
}
