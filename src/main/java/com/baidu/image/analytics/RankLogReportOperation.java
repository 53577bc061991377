/*
 * Background operation that sends queued analytics records. doWork polls
 * AnalyticsLogger.reportQueue until it is empty, sends each map as a display or action log request
 * depending on its keyServerUrl marker, and encodes the map as a URL-encoded key=value query
 * string. The static sent flag, set by AnalyticsLogger.enqueueLog, is cleared in onFinished so
 * that the next enqueue can start a new run.
 */
package com.baidu.image.analytics;

import com.baidu.image.framework.operation.PersistenceOperation;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.logreport.ReportActionLogRequest;
import com.baidu.image.protocol.logreport.ReportDisplayLogRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class RankLogReportOperation extends PersistenceOperation {

    /**
     * While true, enqueueLog starts no new operation and only adds to the queue.
     */
    public static boolean sent = false;

    @Override
    protected boolean doWork() {
        while (true) {
            // poll returns null at once when the queue is empty, which ends the run. Records added
            // during the run are picked up by this same loop.
            Map<String, Object > params = AnalyticsLogger.reportQueue.poll();
            if (params == null) {
                break;
            }
            ProtocolWrapper pw = new ProtocolWrapper();
            // Routing must read keyServerUrl before encodeParams removes it from the map.
            if (AnalyticsLogger.ReportType.ReportDisplay.name()
                    .equals(params.get(AnalyticsLogger.keyServerUrl))) {
                ReportDisplayLogRequest request = new ReportDisplayLogRequest();
                request.setCode(encodeParams(params));
                pw.send(request);
            } else {
                ReportActionLogRequest request = new ReportActionLogRequest();
                request.setCode(encodeParams(params));
                pw.send(request);
            }
        }
        return true;
    }

    @Override
    public String getTag() {
        return "RankLogReportOperation";
    }

    @Override
    public void onFinished() {
        // Cleared before the superclass call so that the next enqueueLog can start a fresh run.
        sent = false;
        super.onFinished();
    }

    /**
     * Removes the keyServerUrl marker from the given map, then joins entries as key=value with
     * UTF-8 URL-encoded values and "&" between them. For example {pn=3, net=0} gives "pn=3&net=0",
     * in HashMap iteration order. A null or empty map gives "".
     */
    private static String encodeParams(Map<String, Object> params) {
        String result = "";
        try {
            if (params != null && !params.isEmpty()) {
                params.remove(AnalyticsLogger.keyServerUrl);
                StringBuffer sb = new StringBuffer();
                Iterator iter = params.entrySet().iterator();
                while (iter.hasNext()) {
                    @SuppressWarnings("unchecked")
                    Entry<String, Object> entry = (Entry<String, Object>) iter.next();
                    sb.append(entry.getKey()).append("=");
                    // String.valueOf turns numbers into text and a null value into "null" before
                    // encoding.
                    sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
                    sb.append("&");
                }
                // Drops the "&" left after the last pair.
                sb.deleteCharAt(sb.length() - 1);
                result = sb.toString();
            }
        }catch (UnsupportedEncodingException e){
            Logger.errorWithStack("RankLogReportOperation", e);
        }
        return result;
    }
}
