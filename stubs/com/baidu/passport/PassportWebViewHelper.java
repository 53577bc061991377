// Stand-in for the vendor's passport web view helper, which no registry serves.
// It gives the sign-in page the settings it needs: JavaScript on.
package com.baidu.passport;

import android.content.Context;

import com.baidu.sapi2.SapiWebView;

public class PassportWebViewHelper {

    public static void setupWebView(Context context, SapiWebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
