/*
 * Drains queued analytics entries in the background and sends each one to the server as an encoded
 * query string. Each queued map carries a type marker under the server-url key. Entries marked as
 * display reports go out as display-log requests, and all others as action-log requests. The
 * marker is stripped before the remaining pairs are encoded, and a shared static flag is cleared
 * when the task stops.
 */
package com.baidu.image.analytics;

import com.baidu.image.framework.task.BackgroundTask;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.logreport.ReportActionLogRequest;
import com.baidu.image.protocol.logreport.ReportDisplayLogRequest;
import com.baidu.image.framework.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class RankLogReportTask extends BackgroundTask {
    public static boolean uploading = false;

    @Override
    protected boolean sendQueuedLogs() {

    	Map<String, Object> queue = null;
    	// Polls until the queue returns null, so one run sends every entry queued at that moment,
    	// one request per entry.
    	while ((queue = AnalyticsLogger.reportQueue.poll()) != null) {

            if(AnalyticsLogger.ReportType.ReportDisplay.name().equals(queue.get(AnalyticsLogger.keyServerUrl))){
                // 曝光统计
                ReportDisplayLogRequest logRequest = new ReportDisplayLogRequest();
                String queryStr = buildQueryString(queue);
                logRequest.setCode(queryStr);
                new ProtocolWrapper<>().send(logRequest);
            }else{
                // 操作统计
                ReportActionLogRequest logRequest = new ReportActionLogRequest();
                String queryStr = buildQueryString(queue);
                logRequest.setCode(queryStr);
                new ProtocolWrapper<>().send(logRequest);
            }
    	}
        return true;
    }

    @Override
    public String getName() {
        return "RankLogReportOperation";
    }

    
    @Override
    public void onStopped() {
        uploading = false;
        super.onStopped();
    }

    private static String buildQueryString(Map<String, Object> params){

        try {
            if (params == null || params.isEmpty()) {
                return "";
            }

            // Removes the type marker from the caller's map so it is not sent as a parameter; e.g.
            // {marker, a=1, b=x y} becomes a=1&b=x+y, in the map's iteration order.
            params.remove(AnalyticsLogger.keyServerUrl);//移除上报类型标记
            StringBuffer sb = new StringBuffer();

            // 生成stringBuffer
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                sb.append(entry.getKey()).append("=");
                sb.append(URLEncoder.encode(String.valueOf(entry.getValue()),"utf-8")).append("&");

            }
            // Drops the ampersand appended after the last pair.
            sb.deleteCharAt(sb.length() - 1);

            return sb.toString();
        }catch (UnsupportedEncodingException e){
            Logger.errorWithStack("RankLogReportOperation", e);
        }

        return "";

    }
}
