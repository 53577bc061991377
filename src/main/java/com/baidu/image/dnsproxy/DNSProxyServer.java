/*
 * Picks a DNS proxy server address for the device's mobile operator. The constructor reads the
 * subscriber id from the telephony service and maps its prefix to an operator key held in static
 * fields. getServerIp looks that key up in an embedded JSON table of address lists and returns one
 * entry at random. It returns a default address when no key matches or the table fails to parse.
 */
package com.baidu.image.dnsproxy;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DNSProxyServer {

    /**
     * Static, so each new instance overwrites the values seen by all instances; volatile makes the
     * latest write visible across threads.
     */
    private volatile static Context context;
    private volatile static String operator;
    private volatile static String subscriberId;

    /**
     * Keys match the operator values set by detectOperator; each maps to an array of one or more
     * addresses.
     */
    private String operatorIpTable = "{\"bgp\":[\"203.0.113.1\",\"203.0.113.2\"]," +
            "\"yidong\":[\"203.0.113.3\",\"203.0.113" +
            ".4\"],\"liantong\":[\"203.0.113.5\"],\"dianxin\":[" +
            "\"203.0.113.6\",\"203.0.113.7\"]}";
    /**
     * Returned when no key matches the operator or the table fails to parse; it equals the first
     * "bgp" entry.
     */
    private String defaultServerIp = "203.0.113.1";

    public DNSProxyServer(Context context) {
        this.context = context;
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // May be null, which detectOperator treats as unknown.
        subscriberId = phoneMgr.getSubscriberId();
        detectOperator();
    }

    /**
     * judge operators according to subscriber_id prefix
     */
    protected void detectOperator() {
        // "bgp" stays when the id is null or matches none of the prefixes below.
        operator = "bgp";
        if (subscriberId != null) {
            // Prefixes are tested in order and the first matching branch wins.
            if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")
                    || subscriberId.startsWith("46007")) {
                operator = "yidong";
            } else if (subscriberId.startsWith("46001") || subscriberId.startsWith("46006")) {
                operator = "liantong";
            } else if (subscriberId.startsWith("46003") || subscriberId.startsWith("46005")) {
                operator = "dianxin";
            }
        }
        Log.d("DNSProxyServer", "[getOperators] operator : " + operator);
    }

    /**
     * get server ip by operators ,return default bgp ip if error happens
     *
     * @return server ip
     */
    protected String getServerIp() {
        String serverIP = defaultServerIp;
        try {
            JSONObject obj = new JSONObject(operatorIpTable);
            Iterator<?> keys = obj.keys();
            // Scanning all keys gives the same result as a direct lookup of operator, or the
            // default when the key is absent.
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (key.equals(operator)) {
                    JSONArray ipArray = obj.getJSONArray(key);
                    Random rand = new Random();
                    // nextInt(length) picks an index from 0 to length-1, e.g. 0 or 1 for a
                    // two-entry list.
                    serverIP = ipArray.getString(rand.nextInt(ipArray.length()));
                }
            }
        } catch (JSONException e) {
            Log.e("DNSProxyServer", "[getServerIP] parse VIP Json failed, return default BGP IP.");
        }
        Log.d("DNSProxyServer", "[getServerIP] serverIP=" + serverIP);
        return serverIP;
    }

}
