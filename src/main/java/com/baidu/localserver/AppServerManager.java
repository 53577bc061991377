package com.baidu.localserver;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

/**
 * Webserver所在相关类
 *
 */
public class AppServerManager {
    public final static String tag = AppServerManager.class.getSimpleName();

    protected AppHttpServer appServer = null;
    /**
     * Reset to 18877 by every start call, so a value assigned here in between is overwritten.
     */
    protected int port = 18877;
    protected Context context;

    private int reserved = 0;

    public AppServerManager(Context c) {
        context = c;
    }

    /**
     * 启动http服务
     */
    public synchronized boolean start() {
        Log.d(tag, "startAppserver");
        port = 18877;
        return startServer();
    }

    private boolean startServer() {
        boolean flag = true;
        // Stops any previous server first, so a repeated start does not leave an older instance
        // running.
        stop();
        appServer = new AppHttpServer("127.0.0.1", port, context);
        try {
            Log.d(tag, "----------appserver.start(); port = " + port);
            appServer.start();
        } catch (IOException e) {
            // A failed start is reported only through the false return value; appServer still
            // holds the unstarted instance.
            flag = false;
            e.printStackTrace();
            Log.d(tag, "----------appserver.start() fail; port = " + port);
        }
        return flag;
    }

    /**
     * 停止Webserver服务
     */
    public void stop() {
        // Exceptions are logged and swallowed. appServer is not cleared, so isRunning relies on
        // isAlive afterwards.
        try {
            if (appServer != null)
                appServer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(tag, "-------------------shutdownAppServer");

    }

    public boolean isRunning() {
        return appServer == null ? false : appServer.isAlive();
    }

}
