/*
 * Forwards log calls to an optional LogCenter and does nothing while the public logCenter field is
 * null, so callers can log before setup without checks. The one-letter methods and stat are
 * aliases of debug, info, warn and error. debugAll skips LogCenter's own routing and writes
 * straight to its logcat logger and to fileLogWriter. init needs logCenter assigned and a non-null
 * Context, then initializes LogCenter and configures its periodic and specific uploads.
 */
package com.baidu.im.frame.utils;

import android.content.Context;

import com.baidu.hi.plugin.logcenter.LogCenter;
import com.baidu.hi.plugin.logcenter.logging.FileLog;

public class LogWrapper {
  public LogCenter logCenter;

  private FileLog fileLogWriter;

  public void debug(String tag, String text) {
    if (logCenter != null) {
      logCenter.debug(tag, text);
    }
  }

  public void error(String tag, String text) {
    if (logCenter != null) {
      logCenter.error(tag, text);
    }
  }

  public void error(String tag, String text, Throwable tr) {
    if (logCenter != null) {
      logCenter.error(tag, text, tr);
    }
  }

  public void debugAll(String tag, String text) {
    // The logcat logger is checked separately because LogCenter may exist without one.
    if (logCenter != null && logCenter.getLogcatLogger() != null) {
      logCenter.getLogcatLogger().debug(tag, text);
    }

    if (fileLogWriter != null) {
      fileLogWriter.debug(tag, text);
    }
  }

  public void info(String tag, String text) {
    if (logCenter != null) {
      logCenter.info(tag, text);
    }
  }

  /**
   * Returns silently when either the context or logCenter is missing, so call it again once both
   * are available.
   */
  public void init(Context context) {
    if (context != null && logCenter != null) {
      logCenter.initialize(context, this.getClass());
      logCenter.configurePeriodicUpload(true, 24, "", fileLogWriter);
      logCenter.configureSpecificUpload(true, "");
    }
  }

  public void warn(String tag, String text) {
    if (logCenter != null) {
      logCenter.warn(tag, text);
    }
  }

  public void d(String tag, String text) {
    debug(tag, text);
  }

  public void i(String tag, String text) {
    info(tag, text);
  }

  public void w(String tag, String text) {
    warn(tag, text);
  }

  public void e(String tag, String text) {
    error(tag, text);
  }

  public void e(String tag, String text, Throwable tr) {
    error(tag, text, tr);
  }

  public void stat(String tag, String text) {
    info(tag, text);
  }
}
