/*
 * Table name taken from the lowercased simple class name, giving "cachetable".
 */
package com.baidu.image.framework.storage.table;

/**
 * 缓存表
 */
public class CacheTable {

    public static final String tableName = CacheTable.class.getSimpleName()
            .toLowerCase();

}
