/*
 * Statistics key whose value is the lowercase class name, "searchclicktag".
 */
package com.baidu.image.config.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class SearchClickTag {
    public final static String simpleName = SearchClickTag.class.getSimpleName().toLowerCase();
}
