/*
 * Statistics key whose value is the lowercase class name, "addressbookstat".
 */
package com.baidu.image.config.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class AddressBookStat {
    public final static String ID = AddressBookStat.class.getSimpleName().toLowerCase();
}
