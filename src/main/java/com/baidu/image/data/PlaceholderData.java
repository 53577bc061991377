package com.baidu.image.data;

/**
 * 空的标记类
 */
public class PlaceholderData {
}
