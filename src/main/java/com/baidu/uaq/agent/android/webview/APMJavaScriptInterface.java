/*
 * Receives timing data pushed from page scripts and turns it into Metric objects. Each metric
 * method parses a JSON string with Gson, using JavaScriptMeticType to get a Map<String, String>.
 * It sets count 1 and sum of squares 0, builds a scope from the page or webview name, and hands
 * the metric to Harvest.addMetric. The three metric methods catch and print any exception, so a
 * malformed payload ends the call without surfacing in the page script.
 */
package com.baidu.uaq.agent.android.webview;

import android.webkit.JavascriptInterface;

import com.baidu.uaq.agent.android.harvest.Harvest;
import com.baidu.uaq.agent.android.logging.AgentLog;
import com.baidu.uaq.agent.android.logging.AgentLogManager;
import com.baidu.uaq.agent.android.metric.Metric;
import com.baidu.uaq.agent.android.webview.type.JavaScriptMeticType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;

/**
 * Methods callable from page JavaScript once this object is registered as
 * "APMJavaScriptInterface". Each turns JSON timing strings into metrics handed to Harvest.addMetric.
 */
public class APMJavaScriptInterface {
    /**
     * Scope prefix for resource timings, followed by the v argument and the resource URL.
     */
    private static final String SCOPE_NAME_PAGE_URL = "Mobile/PAGE_URL/Name/";
    /**
     * Scope prefix for webview and page metrics, followed by the page name and, for page timings,
     * the path.
     */
    private static final String SCOPE_NAME_WEBVIEW = "Mobile/WebView_PAGE/Name/";
    private static final AgentLog LOG = AgentLogManager.getAgentLog();

    /**
     * Expects a JSON object of strings with the keys total, exclusive, min and max. A missing key
     * makes parseDouble fail, and no metric is recorded. For example, min "1500" is stored as 1.5.
     * A null or empty webview name becomes "unknown", which gives the metric name
     * "JSMetric/unknown".
     */
    @JavascriptInterface
    public void addJavaScriptMetric(String timings, String webview, String pageName) {
        try {
            Gson gson = new Gson();
            Map<String, String> jsMetrics = (Map) gson.fromJson(timings, new JavaScriptMeticType(this).getType());
            if (webview == null || webview.equals("")) {
                webview = "unknown";
            }
            Metric metric = new Metric("JSMetric/" + webview);
            metric.setCount(1);
            metric.setTotal(Double.parseDouble(jsMetrics.get("total")));
            metric.setExclusive(Double.parseDouble(jsMetrics.get("exclusive")) / 1000.0d);
            metric.setMin(Double.valueOf(Double.parseDouble(jsMetrics.get("min")) / 1000.0d));
            metric.setMax(Double.valueOf(Double.parseDouble(jsMetrics.get("max")) / 1000.0d));
            metric.setSumOfSquares(0.0d);
            metric.setScope(SCOPE_NAME_WEBVIEW + pageName);
            Harvest.addMetric(metric);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key of the JSON object becomes its own metric named "PageTimings/<key>". Its total,
     * exclusive, min and max all equal the value divided by 1000, so {"load":"250"} gives 0.25
     * under scope Mobile/WebView_PAGE/Name/<pageName>/<pathname>.
     */
    @JavascriptInterface
    public void addPageTimings(String timing, String pageName, String pathname) {
        LOG.debug("addPageTimings:" + timing + ",webviewName:" + pageName + ",pageName:" + pathname);
        // One bad value stops the loop, but metrics already passed to Harvest.addMetric stay recorded.
        try {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) new Gson().fromJson(timing, new JavaScriptMeticType(this).getType())).entrySet()) {
                String key = (String) entry.getKey();
                Double time = Double.valueOf(Double.parseDouble((String) entry.getValue()) / 1000.0d);
                Metric metric = new Metric("PageTimings/" + key);
                metric.setCount(1);
                metric.setTotal(time.doubleValue());
                metric.setExclusive(time.doubleValue());
                metric.setMin(time);
                metric.setMax(time);
                metric.setSumOfSquares(0.0d);
                metric.setScope(SCOPE_NAME_WEBVIEW + pageName + "/" + pathname);
                Harvest.addMetric(metric);
                LOG.debug("201602 addPageTimings " + metric.getName() + " " + metric.getScope() + " " + metric.getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON array and skips elements that are not objects. For each object, the url field
     * becomes the last part of the scope. The timings object is re-serialized and parsed into a
     * string map, and each key gives a "ResourceTimings/<key>" metric whose value is divided by
     * 1000.
     */
    @JavascriptInterface
    public void addResourceTimings(String nresults, String v) {
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        try {
            JsonArray results = parser.parse(nresults).getAsJsonArray();
            for (int i = 0; i < results.size(); i++) {
                JsonElement je = results.get(i);
                if (je.isJsonObject()) {
                    JsonObject result = je.getAsJsonObject();
                    String host = null;
                    if (result.get("url") != null) {
                        host = result.get("url").getAsString();
                    }
                    if (result.get("misc") != null) {
                        result.get("misc").toString();
                    }
                    // When an element has no timings field, jtiming stays null and Gson returns
                    // null for it. The entrySet call then throws, which ends the loop for all
                    // remaining elements.
                    String jtiming = null;
                    if (result.get("timings") != null) {
                        jtiming = result.get("timings").toString();
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) ((Map) gson.fromJson(jtiming, new JavaScriptMeticType(this).getType())).entrySet()) {
                        String key = (String) entry.getKey();
                        Double time = Double.valueOf(Double.parseDouble((String) entry.getValue()) / 1000.0d);
                        Metric metric = new Metric("ResourceTimings/" + key);
                        metric.setCount(1);
                        metric.setTotal(time.doubleValue());
                        metric.setExclusive(time.doubleValue());
                        metric.setMin(time);
                        metric.setMax(time);
                        metric.setSumOfSquares(0.0d);
                        metric.setScope(SCOPE_NAME_PAGE_URL + v + "/" + host);
                        Harvest.addMetric(metric);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only "info" and "error" are forwarded, with the prefix "jslog:". Any other non-empty level,
     * including debug and warning, logs a fixed error message instead. A null or empty level or
     * message is ignored.
     */
    @JavascriptInterface
    public void androidLog(String level, String msg) {
        if (level != null && !level.equals("") && msg != null && !msg.equals("")) {
            String[] levelPara = new String[]{"info", "error", "debug", "warning"};
            if (level.equals(levelPara[0]) || level.equals(levelPara[1])) {
                if (level.equals(levelPara[0])) {
                    AgentLogManager.getAgentLog().info("jslog:" + msg);
                } else {
                    AgentLogManager.getAgentLog().error("jslog:" + msg);
                }
            } else {
                AgentLogManager.getAgentLog().error("error log level ");
            }
        }
    }
}
