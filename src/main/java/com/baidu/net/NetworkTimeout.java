/*
 * Picks one timeout from the speed class NetworkUtil reports: 10 s for Wi-Fi or LTE, 20 s for 3G,
 * and 30 s otherwise, including when nothing is connected.
 */
package com.baidu.net;

import android.content.Context;

/**
 * 按网络快慢取连接与读取的超时（毫秒）.
 */
public class NetworkTimeout {
    public static final int FAST_TIMEOUT = 10000;
    public static final int MEDIUM_TIMEOUT = 20000;
    public static final int SLOW_TIMEOUT = 30000;

    public static int getTimeout(Context context) {
        if (NetworkUtil.isFastNetwork()) {
            return FAST_TIMEOUT;
        }
        if (NetworkUtil.isMediumSpeedNetwork()) {
            return MEDIUM_TIMEOUT;
        }
        return SLOW_TIMEOUT;
    }
}
