/*
 * Table name taken from the lowercased simple class name, giving "configtable".
 */
package com.baidu.image.framework.storage.table;

/**
 * config表
 */
public class ConfigTable {

    public static final String tableName = ConfigTable.class
            .getSimpleName().toLowerCase();

}
