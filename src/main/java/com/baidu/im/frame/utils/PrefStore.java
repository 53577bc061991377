/*
 * Persists settings keyed by ConfigKey in SharedPreferences. initialize opens three stores: a
 * caller-named default store for most keys, a "seq" store for the device token and channel key,
 * and an "apikey" store used only for appId. In the "apikey" store the entry name carries the
 * app's api key, so each api key keeps its own app id. Until initialize runs with a non-null
 * Context, getters return 0, "" or false and ignore any default passed in; the saves that check
 * for a null store return false. Saves commit synchronously and return commit's result.
 */
package com.baidu.im.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
  private SharedPreferences defaultPrefs;
  private SharedPreferences apiKeyPrefs = null;
  private int counter = 0;
  private SharedPreferences seqPrefs;
  private Context appContext = null;

  /**
   * Scopes the entry name to the current api key. For example, appId with api key "abc" becomes
   * "appId|abc".
   */
  private String buildKey(ConfigKey k) {
    return k.name() + "|" + AppInfo.getApiKey(appContext);
  }


  private Context unwrapContext(Context context) {
    return context;
  }

  public boolean saveInt(ConfigKey k, int v) {
    boolean ret = false;
    // appId goes to the api-key store under the scoped name; every other key is stored under its
    // plain enum name.
    if (k == ConfigKey.appId) {
      SharedPreferences.Editor e = apiKeyPrefs.edit();
      e.putInt(buildKey(k), v);
      ret = e.commit();
    } else if (defaultPrefs != null) {
      SharedPreferences.Editor e = defaultPrefs.edit();
      e.putInt(k.name(), v);
      ret = e.commit();
    }
    return ret;
  }

  public boolean saveLong(ConfigKey k, long v) {
    boolean ret = false;
    if (defaultPrefs != null) {
      SharedPreferences.Editor e = defaultPrefs.edit();
      e.putLong(k.name(), v);
      ret = e.commit();
    }
    return ret;
  }

  public boolean saveString(ConfigKey k, String v) {
    boolean ret = false;
    if (defaultPrefs != null) {
      SharedPreferences.Editor e = defaultPrefs.edit();

      // Null is stored as "", so getString cannot tell a saved null from an unset key.
      if (v == null)
        v = "";

      e.putString(k.name(), v);
      ret = e.commit();
    }
    return ret;
  }

  public boolean saveBoolean(ConfigKey k, boolean b) {
    boolean ret = false;
    if (defaultPrefs != null) {
      SharedPreferences.Editor e = defaultPrefs.edit();
      e.putBoolean(k.name(), b);
      ret = e.commit();
    }
    return ret;
  }

  public int getInt(ConfigKey k, int defaultValue) {
    int ret = 0;

    // Falls back to the default store when the api-key store is not open yet, reading appId under
    // its plain name there.
    if (k == ConfigKey.appId && apiKeyPrefs != null) {
      String key = buildKey(k);
      ret = apiKeyPrefs.getInt(key, defaultValue);
    } else if (defaultPrefs != null) {
      ret = defaultPrefs.getInt(k.name(), defaultValue);
    }
    return ret;
  }

  public String getString(ConfigKey k) {
    String ret = "";

    if (defaultPrefs != null) {
      ret = defaultPrefs.getString(k.name(), "");
    }
    return ret;
  }

  public boolean getBoolean(ConfigKey k, boolean defaultValue) {
    boolean ret = false;

    if (defaultPrefs != null) {
      ret = defaultPrefs.getBoolean(k.name(), defaultValue);
    }
    return ret;
  }

  public long getLong(ConfigKey k) {
    long ret = 0;

    if (defaultPrefs != null) {
      // An unset key reads as 0, the same as a stored 0.
      ret = defaultPrefs.getLong(k.name(), 0);
    }
    return ret;
  }

  public boolean getFlag(ConfigKey k) {
    return getBoolean(k, false);
  }

  public int getIntValue(ConfigKey k) {
    return getInt(k, 0);
  }

  public synchronized String getChannelkey() {
    String ret = "";
    if (null != seqPrefs) {
      ret = seqPrefs.getString("channelkey", "");
    }
    return ret;
  }

  public synchronized String getDeviceToken() {
    String ret = "";
    if (null != seqPrefs) {
      ret = seqPrefs.getString("deviceToken", "");
    }
    return ret;
  }

  /**
   * appContext is replaced on every call, but each store is opened only once; the first successful
   * open stays in use. A null prefName leaves the default store closed, and it can still be opened
   * by a later call. MODE_MULTI_PROCESS lets other processes see committed changes.
   */
  public void initialize(Context context, String prefName) {
    if (context != null) {
      appContext = context.getApplicationContext();
      if (prefName != null && defaultPrefs == null) {
        defaultPrefs = context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
      }
      if (seqPrefs == null) {
        context = unwrapContext(context);
        seqPrefs = context.getSharedPreferences("seq", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
      }
      if (apiKeyPrefs == null) {
        apiKeyPrefs = context.getSharedPreferences("apikey", Context.MODE_MULTI_PROCESS);
      }
    }
  }

  /**
   * The commit result is ignored, and nothing is written before initialize has opened the "seq"
   * store.
   */
  public synchronized void setDeviceToken(String deviceToken) {
    if (null != seqPrefs) {
      SharedPreferences.Editor edit = seqPrefs.edit();
      edit.putString("deviceToken", deviceToken);
      edit.commit();
    }
  }
}
