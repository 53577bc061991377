package com.baidu.image.event;

/**
 * 详情页翻页
 */
public class PageEvent {
}
