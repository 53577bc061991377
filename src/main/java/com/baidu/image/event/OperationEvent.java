package com.baidu.image.event;

/**
 * 运营位数据变化
 */
public class OperationEvent {
}
