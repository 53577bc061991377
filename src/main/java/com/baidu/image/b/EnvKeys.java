/*
 * Holds a dev and an online key and returns the online key only when the environment is ONLINE,
 * otherwise the dev key.
 */
package com.baidu.image.b;

import com.baidu.image.b.a.EnvironmentConfig;
import com.baidu.image.b.a.EnvironmentConfig.Environment2;

/**
 * 开发、线上key
 *
 */
public class EnvKeys {
    public static String devKey = "YOUR_DEV_KEY";
    public static String onlineKey = "YOUR_ONLINE_KEY";

    public static String getCurrentKey() {
        return (EnvironmentConfig.current == Environment2.ONLINE) ? onlineKey : devKey;
    }
}
