package com.baidu.image.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.baidu.image.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void pageRequestReachesNativeHandlerAndItsAnswerReturnsToPage() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView webView = activity.getWebView();
        WVJBWebViewClient.BridgeInterface bridge = (WVJBWebViewClient.BridgeInterface)
                shadowOf(webView).getJavascriptInterface("_WebViewJavascriptBridge");

        bridge.send("BaiduImg.native.app.naviBar.hidden", "{\"isHidden\":1}", "cb7");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.web_title_bar).getVisibility());
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("cb7") && answer.contains("200"));
    }
}
