/*
 * Reads the SIM subscriber id when constructed and classifies it into an operator name by its
 * prefix. The id and the name are stored in static fields that every instance shares and that each
 * new instance overwrites.
 */
package com.baidu.image.dnsproxy;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DNSProxyServer {

   private static volatile Context appContext;
   private static volatile String operatorName;
   private static volatile String subscriberId;

   private String operatorServers = "{\"bgp\":[\"203.0.113.11\",\"203.0.113.12\"],\"yidong\":[\"203.0.113.13\",\"203.0.113.14\"],\"liantong\":[\"203.0.113.15\"],\"dianxin\":[\"203.0.113.16\",\"203.0.113.17\"]}";

   private String defaultServer = "203.0.113.11";

   public DNSProxyServer(Context context) {
      appContext = context;
      TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
      // getSubscriberId may return null, and resolveOperator handles that case.
      subscriberId = telephonyManager.getSubscriberId();
      resolveOperator();
   }

   /**
    * Starts from "bgp" and keeps it when the id is null or matches no prefix; e.g. an id beginning
    * with "46006" gives "liantong".
    */
   protected void resolveOperator() {
      operatorName = "bgp";
      if (subscriberId == null) {
      } else if (subscriberId.startsWith("46000")
            || subscriberId.startsWith("46002")
            || subscriberId.startsWith("46007")) {
         operatorName = "yidong";
      } else if (subscriberId.startsWith("46001")
            || subscriberId.startsWith("46006")) {
         operatorName = "liantong";
      } else if (subscriberId.startsWith("46003")
            || subscriberId.startsWith("46005")) {
         operatorName = "dianxin";
      }
      Log.d("DNSProxyServer", "[getOperators] operator : " + operatorName);
   }
}
