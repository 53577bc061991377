package com.baidu.hi.plugin.logcenter;

import android.util.Log;

public class Logger {
    
    public static void info(String info) {
        Log.i("LOGCENTER", info);
    }
    
    public static void error(String info, Throwable throwable) {
        Log.e("LOGCENTER", info, throwable);
    }
    
    public static void error(String info) {
        Log.e("LOGCENTER", info);
    }
}
