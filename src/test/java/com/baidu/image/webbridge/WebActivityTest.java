/*
 * Checks the JavaScript bridge between web pages and native screens. Every test fetches the object
 * the web view registers as _WebViewJavascriptBridge and calls send(method, data, callbackId) as a
 * page script would. It then lets the app run and reads the native effect and the JavaScript the
 * view last evaluated as the answer. One test follows a detail-picture call through a server
 * request to the started detail screen; another checks the bridge script injected after a page
 * finishes loading.
 */
package com.baidu.image.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.NormalWebActivity;
import com.baidu.image.activity.yy.OperateWebActivity;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.webbridge.imghandler.BdImgJsInteration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Robolectric records added JavaScript interfaces by name; the cast exposes the send method a
     * page's script calls.
     */
    private static WVJBWebViewClient.BridgeInterface bridge(WebActivity activity) {
        return (WVJBWebViewClient.BridgeInterface) shadowOf(activity.getWebView())
                .getJavascriptInterface("_WebViewJavascriptBridge");
    }

    @Test
    public void pageRequestReachesNativeHandlerAndItsAnswerReturnsToPage() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView webView = activity.getWebView();

        // Data is a JSON string and cb7 is the callback id the answer must name.
        bridge(activity).send("BaiduImg.native.app.naviBar.hidden", "{\"isHidden\":1}", "cb7");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.web_title_bar).getVisibility());
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        // The answer names the callback and carries status 200.
        assertTrue(answer, answer.contains("cb7") && answer.contains("200"));
    }

    /** A campaign page's picture opens the detail screen on the page's pictures, at that picture. */
    @Test
    public void detailPicOpensTheDetailScreenOnThePagesPictures() throws Exception {
        // A server of its own, stopped in finally so it is released even when an assertion fails.
        LocalServer server = LocalServer.start();
        try {
            server.answer("/app/operationpage", "{\"code\":0,\"data\":{\"picList\":[{\"picId\":\"p1\",\"width\":100,"
                    + "\"height\":100},{\"picId\":\"p2\",\"width\":100,\"height\":100}]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperateWebActivity.class)
                    .putExtra("actid", "a9").putExtra("tplid", "t1");
            final OperateWebActivity page = Robolectric.buildActivity(OperateWebActivity.class, intent).setup().get();

            // The subject and template ids match the actid and tplid extras the page was started
            // with.
            bridge(page).send("BaiduImg.native.detailPic.show", "{\"subjectId\":\"a9\",\"picId\":\"p2\",\"pn\":0,\"tn\":\"t1\"}", "cb3");
            // The picture list is fetched before the detail screen starts, so this waits until a
            // start is recorded.
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return shadowOf(page).peekNextStartedActivity() != null;
                }
            });
            assertEquals("a9", server.params("/app/operationpage").get(0).get("actid"));
            ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            // The detail screen holds both served pictures and opens on p2, the one the call
            // named.
            assertEquals(2, detail.getPicList().size());
            assertEquals("p2", detail.getCurrentPic().getPicId());
        } finally {
            server.stop();
        }
    }

    /**
     * A finished page gets the bridge script; a call in the script's form (data as a JSON string,
     * "" for none, and a callback id) reaches the app, whose answer calls the script back.
     */
    @Test
    public void finishedPageGetsTheBridgeScriptAndItsCallsReachTheApp() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent on home; that intent is then built into the real page.
        NormalWebActivity.start(home, "http://127.0.0.1/app/indexactivity", "Campaign");
        NormalWebActivity page = Robolectric.buildActivity(NormalWebActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // the page loads again, now to its end
        ShadowWebView web = shadowOf(page.getWebView());
        web.performSuccessfulPageLoadClientCallbacks();
        page.loadUrl(web.getLastLoadedUrl());
        // The looper runs the queued finish handling that injects the script.
        shadowOf(Looper.getMainLooper()).idle();

        InputStream asset = page.getAssets().open("js/BdImgJsBridge.js.txt");
        // The \A delimiter makes Scanner return the whole asset as one token.
        String script = new Scanner(asset, "UTF-8").useDelimiter("\\A").next();
        asset.close();
        // The injected script is exactly the asset text.
        assertEquals(script, web.getLastEvaluatedJavascript());
        assertTrue(script.contains("window._WebViewJavascriptBridge.send(method, data, callbackId)"));

        // An empty string stands for no data, as the script sends it.
        bridge(page).send("BaiduImg.native.user.getLogin", "", "cb_1_7");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = web.getLastEvaluatedJavascript();
        // With no signed-in user the answer passes NO_LOGIN back through _handleMessageFromJava
        // with the same callback id.
        assertTrue(answer, answer.startsWith("WebViewJavascriptBridge._handleMessageFromJava(")
                && answer.contains("cb_1_7") && answer.contains(BdImgJsInteration.NO_LOGIN));
        // The script exports _handleMessageFromJava, the entry the answer calls.
        assertTrue(script.contains("_handleMessageFromJava: _handleMessageFromJava"));
    }
}
