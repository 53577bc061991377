/*
 * Mutable bundle of share fields: source, title, icon, count, url and body text.
 */
package com.baidu.image.data;

public class ShareContent {
    public String source;
    public String title;
    public String icon;
    public int count;
    public String url;
    public String content;
}
