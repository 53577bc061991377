/*
 * Collects timing statistics for one request as JSON. markStart records the key, the action name
 * from the subclass and the start time in sessionInfo. begin and end time each named stage and
 * append finished stage records to protocolLog. finish adds the result code, the total cost,
 * device info and the stage log, then writes the JSON to the stat log. It sends the result to
 * StatisticsReporter only on the first call. markStart must come before finish: otherwise
 * getLong("time") throws, the exception is printed and nothing is logged, but the report still
 * goes out.
 */
package com.baidu.im.frame;

import com.baidu.im.frame.inapp.IMClient;
import com.baidu.im.frame.inapp.StatisticsReporter;
import com.baidu.im.frame.utils.DeviceInfo;
import com.baidu.im.frame.utils.Logger;
import com.baidu.im.frame.utils.MurmurHash;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestStatistics implements RequestTracer, ResultBuilder {

    private JSONObject sessionInfo = new JSONObject();
    private Map<String, JSONObject> pending = new HashMap<String, JSONObject>();
    private JSONArray protocolLog = new JSONArray();
    private boolean reported = false;

    public void finish(int key, Result result) {
        try {
            long endTime = System.currentTimeMillis();
            long startTime = sessionInfo.getLong("time");
            sessionInfo.put("rcode", result.getStatus().getCode());
            // For example, a start of 1000 and an end of 1250 give a cost of 250 ms.
            sessionInfo.put("cost", endTime - startTime);

            JSONObject clientObject = new JSONObject();
            clientObject = DeviceInfo.collect(IMClient.getInstance().getContext(), clientObject);
            // If DeviceInfo.collect returns null, the "client" field is left out.
            if (clientObject != null) {
                sessionInfo.put("client", clientObject);
            }

            sessionInfo.put("protocol", protocolLog);
            Logger.logStatMessage(sessionInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Later finish calls log the session again but never report a second time.
        if (!reported) {
            StatisticsReporter.report(key, result);
            reported = true;
        }
    }

    abstract public String getActionName();

    @Override
    public void begin(String stage) {
        try {
            JSONObject infoObject = new JSONObject();
            infoObject.put("time", System.currentTimeMillis());
            infoObject.put("name", stage);
            pending.put(stage, infoObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void end(String stage, int seq, Result result) {
        // An end without a matching begin does nothing. Calling begin twice with the same stage
        // keeps only the later start time.
        if (pending.containsKey(stage)) {
            JSONObject infoObject = pending.remove(stage);
            if (infoObject != null && infoObject.has("time")) {
                try {
                    long startTime = infoObject.getLong("time");
                    long cost = System.currentTimeMillis() - startTime;
                    // The id input is the channel key followed by the seq as text; for example,
                    // key "k" and seq 12 give "k12". This string is hashed with 64-bit MurmurHash
                    // and seed 0.
                    String requestMsg =  IMClient.getInstance().getSession().getConfig().getChannelKey() + seq;
                    infoObject.put("cost", cost);
                    infoObject.put("rcode", result.getStatus().getCode());
                    infoObject.put("id", String.valueOf(MurmurHash.hash64(requestMsg.getBytes(), requestMsg.getBytes().length, 0)));
                    protocolLog.put(infoObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void markStart(int key) {
        long startTime = System.currentTimeMillis();
        try {
            sessionInfo.put("key", key);
            sessionInfo.put("action", getActionName());
            sessionInfo.put("time", startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
