/*
 * Statistics key whose value is the lowercase class name, "simplename".
 */
package com.baidu.image.config.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class SimpleName {
    public final static String simpleName = SimpleName.class.getSimpleName().toLowerCase();
}
