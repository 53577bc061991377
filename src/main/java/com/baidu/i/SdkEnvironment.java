package com.baidu.i;

/**
 * SDK 运行环境（音乐 SDK 内部）
 */
public class SdkEnvironment {
    private static boolean sSandBox = false;

    /**
     * 是否请求沙箱环境；正式环境为 false
     */
    public static boolean isSandBox() {
        return sSandBox;
    }
}
