package com.baidu.image.event;

/**
 * 标签列表变化
 */
public class TagChangedEvent {
}
