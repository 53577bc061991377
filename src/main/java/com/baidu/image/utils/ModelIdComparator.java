/*
 * Orders KeyLabel items in ascending order by the numeric value of their keys.
 */
package com.baidu.image.utils;

import com.baidu.image.model.KeyLabel;

import java.util.Comparator;

/**
 * 比较器
 *
 */
final class ModelIdComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // The raw Comparator casts both arguments, so anything that isn't a KeyLabel throws
        // ClassCastException.
        return compareById((KeyLabel) o1, (KeyLabel) o2);
    }

    /**
     * 按key的数值比较
     */
    public int compareById(KeyLabel key1, KeyLabel key2) {
        return Long.valueOf(key1.getKey()).compareTo(Long.valueOf(key2.getKey()));
    }
}
