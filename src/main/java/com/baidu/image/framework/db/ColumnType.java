/*
 * Lists the SQL type names that CommonDbTable column definitions embed in CREATE TABLE statements.
 */
package com.baidu.image.framework.db;

/**
 * 定义表字段的类型
 */
public enum ColumnType {
    INTEGER("INTEGER"),
    TEXT("TEXT"),
    LONG("LONG"),
    BOOLEAN("BOOLEAN");

    private String sqlType;

    ColumnType(String sqlType) {
        this.sqlType = sqlType;
    }

    public String getSqlType() {
        return sqlType;
    }
}
