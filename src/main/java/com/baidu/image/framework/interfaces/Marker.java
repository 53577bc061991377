package com.baidu.image.framework.interfaces;

/**
 * 标记接口。
 */
public interface Marker {

}
