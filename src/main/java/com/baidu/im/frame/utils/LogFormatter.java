/*
 * Builds a log line shaped "[date time][tag][filter]msg" from the current time. It returns an
 * empty string when any argument is null or formatting throws.
 */
package com.baidu.im.frame.utils;

import java.util.Date;
import java.util.Locale;

public class LogFormatter {
  protected static String formatLog(String tag, String filter, String msg) {
    if (tag == null || filter == null || msg == null) {
      return "";
    }

    String ret = "";
    try {
      Date date = new Date();
      // %tF gives the date as yyyy-MM-dd and %tT the time as HH:mm:ss. Both read the same Date, so
      // they cannot straddle a second.
      ret = String.format(Locale.getDefault(), "[%tF %tT][%s][%s]%s", date, date, tag, filter, msg);
    } catch (Throwable tr) {
      tr.printStackTrace();
      ret = "";
    }
    return ret;
  }
}
