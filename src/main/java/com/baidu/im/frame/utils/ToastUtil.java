/*
 * Holds static toast state: a Handler bound to the main looper, a single Toast slot, a lock object
 * and a debug switch.
 */
package com.baidu.im.frame.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
  private static Handler handler = new Handler(Looper.getMainLooper());
  private static Toast toast = null;
  private static final Object lock = new Object();
  public static boolean debugEnabled = false;

  public static void logDebug(final String text) {
    if (debugEnabled) {
    }
  }

}
