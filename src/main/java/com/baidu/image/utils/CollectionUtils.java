/*
 * Null-tolerant emptiness checks for collections, text and arrays, plus in-place duplicate
 * removal.
 */
package com.baidu.image.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 集合与字符串的判空、去重工具。
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 原地去重，保留每个元素第一次出现的位置。
     */
    public static <T> void removeDuplicates(List<T> list) {
        // A null list, or one with fewer than two elements, cannot contain duplicates, so it is
        // returned unchanged.
        if (list == null || list.size() < 2) {
            return;
        }
        // LinkedHashSet compares with equals and hashCode and keeps first-seen order. For example,
        // [a, b, a, c] becomes [a, b, c].
        List<T> distinct = new ArrayList<T>(new LinkedHashSet<T>(list));
        // The list is rewritten only when something was removed, so a list without duplicates is
        // never modified.
        if (distinct.size() != list.size()) {
            list.clear();
            list.addAll(distinct);
        }
    }
}
