/*
 * Empties the shared AnalyticsLogger.reportQueue in one pass, sending each queued map as a network
 * request. The map's keyServerUrl entry picks a display-log or action-log request. That entry is
 * then removed, and the rest is URL-encoded into a query string sent as the request code.
 */
package com.baidu.image.analytics;

import com.baidu.image.framework.operation.ParallelOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.logreport.ReportActionLogRequest;
import com.baidu.image.protocol.logreport.ReportDisplayLogRequest;
import com.baidu.image.framework.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class LogReportOperation extends ParallelOperation {

    /**
     * Cleared in onFinished when the operation ends.
     */
    public static boolean isRunning = false;

    @Override
    protected boolean doWork() {
        while (true) {
            // poll returns null once the queue is empty, which ends the loop, so maps added during
            // the run are sent in this same run.
            Map<String, Object> queryMap = AnalyticsLogger.reportQueue.poll();
            if (queryMap == null)
                break;

            // Only a value equal to ReportDisplay's name routes to the display request; a missing
            // or other value goes to the action request.
            if (AnalyticsLogger.ReportType.ReportDisplay.name().equals(queryMap.get(AnalyticsLogger.keyServerUrl))) {
                ReportDisplayLogRequest displayLogRequest = new ReportDisplayLogRequest();
                displayLogRequest.setCode(toQueryString(queryMap));
                new ProtocolWrapper<>().send(displayLogRequest);
            } else {
                ReportActionLogRequest actionLogRequest = new ReportActionLogRequest();
                actionLogRequest.setCode(toQueryString(queryMap));
                new ProtocolWrapper<>().send(actionLogRequest);
            }
        }
        return true;
    }

    @Override
    public String getName() {
        return "RankLogReportOperation";
    }

    @Override
    public void onFinished() {
        isRunning = false;
        super.onFinished();
    }

    private static String toQueryString(Map<String, Object> queryMap) {
        try {
            if (queryMap != null && !queryMap.isEmpty()) {
                // Removes the routing entry from the queued map itself so it is not sent as a
                // parameter.
                queryMap.remove(AnalyticsLogger.keyServerUrl);
                StringBuffer queryBuffer = new StringBuffer();
                for (Map.Entry<String, Object> entry : queryMap.entrySet()) {
                    Object value = entry.getValue();
                    // Values are sent as their String.valueOf form, so a null becomes "null".
                    queryBuffer.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(value), "utf-8"))
                            .append("&");
                }
                // Drops the trailing "&". For example, {a=1, b="x y"} gives "a=1&b=x+y", in the
                // map's iteration order.
                if (queryBuffer.length() > 0)
                    queryBuffer.deleteCharAt(queryBuffer.length() - 1);
                return queryBuffer.toString();
            }
        } catch (UnsupportedEncodingException e) {
            Logger.errorWithStack("RankLogReportOperation", e);
        }
        // Also the result for a null or empty map, or when encoding fails.
        return "";
    }
}
