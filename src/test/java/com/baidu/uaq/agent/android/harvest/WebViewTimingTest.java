/*
 * Drives a web view page through the agent's web view client and JavaScript bridge, then checks
 * what lands in the static Harvest.metrics list. PageView records each loadUrl call instead of
 * loading anything, so the test can read the javascript: commands the client issues, in order.
 * emptyHarvest clears the shared metrics before each test, and harvested finds a metric by name or
 * fails the test.
 */
package com.baidu.uaq.agent.android.harvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import com.baidu.uaq.agent.android.metric.Metric;
import com.baidu.uaq.agent.android.util.WebViewUtil;
import com.baidu.uaq.agent.android.webview.APMJavaScriptInterface;
import com.baidu.uaq.agent.android.webview.APMWebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A page in a web view: when it has loaded, the agent names it and hands it its creation time; the
 * timings the page reports back through the bridge become metrics for the next harvest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewTimingTest {

    /**
     * Overriding loadUrl keeps every issued URL in call order, so the tests can check the commands
     * without running a page.
     */
    static class PageView extends WebView {
        final List<String> loaded = new ArrayList<String>();

        PageView(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            loaded.add(url);
        }
    }

    @Before
    public void emptyHarvest() {
        // Harvest.metrics is static, so metrics left by other tests would break the size check at
        // the end.
        Harvest.metrics.clear();
    }

    private static Metric harvested(String name) {
        for (Metric metric : Harvest.metrics) {
            if (metric.getName().equals(name)) {
                return metric;
            }
        }
        // Throwing rather than returning null makes the failure name the missing metric.
        throw new AssertionError("not harvested: " + name);
    }

    @Test
    public void finishedPageIsNamedAndItsTimingsAreHarvested() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageView page = new PageView(activity);
        // The bridge must be registered under the name APMJavaScriptInterface for the shadow
        // lookup below to find it.
        assertTrue(WebViewUtil.addJSInterface(page));
        assertTrue(shadowOf(page).getJavascriptInterface("APMJavaScriptInterface") instanceof APMJavaScriptInterface);

        new APMWebViewClient().onPageFinished(page, "http://127.0.0.1/page");
        // With no name given, the page name sent is WebView@Activity. The second command carries
        // the creation time, whose value is not fixed, so only its prefix is checked.
        assertEquals("javascript:ulog('set', 'page_name', 'WebView@Activity', true)", page.loaded.get(0));
        assertTrue(page.loaded.get(1).startsWith("javascript:ulog('set', 'webview_oncreate_time', '"));
        // A client built with a name sends that name instead; its commands follow the first two,
        // starting at index 2.
        new APMWebViewClient("detail").onPageFinished(page, "http://127.0.0.1/page");
        assertEquals("javascript:ulog('set', 'page_name', 'detail', true)", page.loaded.get(2));

        APMJavaScriptInterface bridge = new APMJavaScriptInterface();
        // Timings given in milliseconds become totals in seconds: 1500 gives 1.5 and 2500 gives
        // 2.5. The scope joins detail and index under Mobile/WebView_PAGE/Name/.
        bridge.addPageTimings("{\"domready\":\"1500\",\"load\":\"2500\"}", "detail", "index");
        // With an empty second argument, the metric is named JSMetric/unknown; the asserted total
        // is 3.0 and the count is 1.
        bridge.addJavaScriptMetric("{\"total\":\"3\",\"exclusive\":\"2000\",\"min\":\"1000\",\"max\":\"4000\"}", "", "detail");
        // Each resource timing is scoped by the page name followed by the resource's URL.
        bridge.addResourceTimings("[{\"url\":\"http://127.0.0.1/a.js\",\"timings\":{\"dns\":\"250\"}}]", "detail");

        Metric domReady = harvested("PageTimings/domready");
        assertEquals(1.5, domReady.getTotal(), 0);
        assertEquals("Mobile/WebView_PAGE/Name/detail/index", domReady.getScope());
        assertEquals(2.5, harvested("PageTimings/load").getTotal(), 0);
        Metric script = harvested("JSMetric/unknown");
        assertEquals(3.0, script.getTotal(), 0);
        assertEquals(1, script.getCount());
        assertEquals("Mobile/PAGE_URL/Name/detail/http://127.0.0.1/a.js", harvested("ResourceTimings/dns").getScope());
        // Four metrics in all: domready, load, the script metric and dns.
        assertEquals(4, Harvest.metrics.size());
    }
}
