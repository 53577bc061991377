/*
 * SQL type names for column definitions; getName returns the exact text written into CREATE TABLE.
 */
package com.baidu.image.framework.cache;

/**
 * 数据字段类型定义
 */
public enum ColumnType {
    INTEGER("INTEGER"),
    TEXT("TEXT"),
    LONG("LONG"),
    BOOLEAN("BOOLEAN");

    private String typeName = null;

    private ColumnType(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return typeName;
    }
}
