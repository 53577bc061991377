package com.baidu.image.model;

/**
 * What a web page asks to share: the target platform, text, link, image and source.
 */
public class ShareInfo {

    public String platform;
    public String title;
    public String content;
    public String linkUrl;
    public String imageUrl;
    public int source;
}
