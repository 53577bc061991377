/*
 * PAGE_NAME depends only on this class's simple name.
 */
package com.baidu.image.stats.pages;

/**
 * 统计事件标记，取值为小写的类名
 */
public class ChannelPageNames {
    public final static String PAGE_NAME = ChannelPageNames.class.getSimpleName().toLowerCase();
}
