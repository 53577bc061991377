/*
 * Lists network connection states, from broken or unknown to cmnet, cmwap and wifi.
 */
package com.baidu.im.frame.utils;

public enum NetworkType {
    broken, unknown, cmnet, cmwap, wifi
}
