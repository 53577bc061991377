package com.baidu.util.advertisement;

/**
 * One audio advertisement: its id, address and length in milliseconds.
 */
public class AdvertiseMentAd {
    public int id;
    public String url;
    public int duration;
}
