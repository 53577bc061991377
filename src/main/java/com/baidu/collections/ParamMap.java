/*
 * A HashMap with String keys that maps parameter names to values of any type.
 */
package com.baidu.collections;

import java.util.HashMap;

/**
 * 以名字存放的一组消息参数
 */
public class ParamMap extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
